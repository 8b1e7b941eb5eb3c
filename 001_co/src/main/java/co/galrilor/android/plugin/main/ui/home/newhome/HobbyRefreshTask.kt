/*
 * Reorders a cached game list so that games named in a comma-separated hobby string move to the
 * front, in hobby order. It then gives the list to the fragment and replaces the stored game list.
 * A string with no comma is ignored, so a single hobby never reorders anything.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.commonlib.db.table.GameListInfoDao
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.utils.HomeCommutils
import kotlin.jvm.internal.Ref

class HobbyRefreshTask ( val fragment: NewHomeFragment, val hobbyStr : Ref.ObjectRef<String>, val cacheGameLists : MutableList<HomeSpeciesBean>) : Runnable{
    override fun run() {
        val hobbyStrTemp : String = hobbyStr.element
        if (hobbyStrTemp.contains(",")) {
            val hobbyList: MutableList<String> = hobbyStrTemp.split(",").toMutableList()
            var favList: MutableList<HomeSpeciesBean> = mutableListOf()
            // Example: hobbies "7,3" and cache [3,5,7] give favList [7,3] and leave the cache as
            // [5]; inserting at index 0 gives [7,3,5]. A hobby listed twice matches nothing the
            // second time, because its games were already removed.
            while (hobbyList.isNotEmpty()) {
                val fav = cacheGameLists.filter { it.game_id == hobbyList.first()}
                if (fav.isNotEmpty()) {
                    favList.addAll(fav)
                    cacheGameLists.removeAll(fav)
                }
                if (hobbyList.isNotEmpty()) hobbyList.removeAt(0)
            }
            if (favList.isNotEmpty()) {
                cacheGameLists.addAll(0, favList)
            }

            // The block handed to HttpUtils.post refreshes the fragment with the reordered list,
            // clears GameListInfoDao, and saves the new order.
            HttpUtils.post {
                this.fragment.refreshGameList(cacheGameLists,false)
                GameListInfoDao().deleteAll()
                HomeCommutils.saveGameList(cacheGameLists)
            }
        }
    }


}
