/*
 * Lets a fragment ask its host for game lists by tab tag and show or hide loading.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean

interface ILoadMoreDataInterface{

    fun loadDzDatas(tabTag:String):List<HomeSpeciesBean>?
    fun loadCpDatas(tabTag:String):List<HomeSpeciesBean>?
    fun showLoading()
    fun dismissLoading()


}
