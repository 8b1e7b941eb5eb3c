/*
 * Runnable that reorders the cached game list so that games named in a comma-separated hobby
 * string come first, then shows and stores the list. It reads the string through a Ref and changes
 * cacheGameLists in place, so the caller's list is also changed. Refreshing the fragment, clearing
 * the table and saving the list all run in one HttpUtils.post block.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.utils.HttpUtils

import co.galrilor.android.commonlib.db.table.GameListInfoDao
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.utils.HomeCommutils

import kotlin.jvm.internal.Ref

class HobbyGameSortTask(
    private val fragment: NewHomeFragment, private val hobbyStr: Ref.ObjectRef<String>,
    private val cacheGameLists: MutableList<HomeSpeciesBean>
) : Runnable {
    override fun run() {
        // A hobby string without a comma, even one holding a single id, leaves the list unsorted.
        if (hobbyStr.element.contains(",")) {
            // Move the user's favourite games to the front, in the order of the hobby string
            val hobbyGameOrder = hobbyStr.element.split(",").toMutableList()
            val hobbyGameList = mutableListOf<HomeSpeciesBean>()
            // For example, with hobby "7,3" and cache [3,5,7], the loop collects [7,3] and leaves
            // [5], and the list becomes [7,3,5].
            while (hobbyGameOrder.isNotEmpty()) {
                val list = cacheGameLists.filter {
                    it.game_id == hobbyGameOrder.first()
                }
                if (list.isNotEmpty()) {
                    hobbyGameList.addAll(list)
                    // Matched entries are removed here so they are not duplicated when they are
                    // put back at the front.
                    cacheGameLists.removeAll(list)
                }
                if (hobbyGameOrder.isNotEmpty()) {
                    hobbyGameOrder.removeAt(0)
                }
            }
            if (hobbyGameList.isNotEmpty()) {
                cacheGameLists.addAll(0, hobbyGameList)
            }
            HttpUtils.post {
                fragment.refreshGameList(cacheGameLists, false)
                // The table is cleared before saving, so the stored rows follow the new order.
                GameListInfoDao().deleteAll()
                HomeCommutils.saveGameList(cacheGameLists)
            }
        }
    }
}
