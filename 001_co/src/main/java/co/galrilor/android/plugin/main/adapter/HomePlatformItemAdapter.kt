/*
 * Inflates item_home_platform_item for each HomeSpeciesBean, but convert binds nothing, so every
 * row shows the layout as inflated; showType can be changed through setType.
 */
package co.galrilor.android.plugin.main.adapter

import android.app.Activity

import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.utils.SORT_TAG_CP

class HomePlatformItemAdapter(private val context: Activity, data: List<HomeSpeciesBean>) : BxRecyclerViewAdapter<HomeSpeciesBean>(context, R.layout.item_home_platform_item, data) {

    var showType = SORT_TAG_CP //显示的类型 彩票 真人 等等

    fun setType(showType: String) {
        this.showType = showType
    }

    override fun convert(holder: RecyclerViewHolder, item: HomeSpeciesBean, position: Int) {
    }
}
