/*
 * Moves games whose game_id appears in the comma-separated hobby string to the front, in hobby
 * order, then shows the list and rewrites the local cache. cacheGameLists is changed in place, so
 * the caller's list is reordered too.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.utils.HttpUtils

import co.galrilor.android.commonlib.db.table.GameListInfoDao
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.utils.HomeCommutils

import kotlin.jvm.internal.Ref

internal class HomeFragmentRefreshUserHobbyRunnable(
    private val fragment: HomeFragment,
    private val hobbyStr: Ref.ObjectRef<String>,
    private val cacheGameLists: MutableList<HomeSpeciesBean>
) :
    Runnable {
    override fun run() {
        // A hobby string with no comma, such as a single id, leaves the list and the cache
        // untouched.
        if (hobbyStr.element.contains(",")) {
            val hobbys = hobbyStr.element.split(",").toMutableList()
            val resultGame = mutableListOf<HomeSpeciesBean>()
            // Example: games [A,B,C,B] with hobbies "C,B" collect C, then both B entries, and end
            // as [C,B,B,A]; an id repeated in the hobbies matches nothing the second time, since
            // its games were already removed.
            while (hobbys.isNotEmpty()) {
                val index = hobbys.first()
                val cacheAllGames = mutableListOf<HomeSpeciesBean>()
                for (cacheGameList in cacheGameLists) {
                    if (cacheGameList.game_id == index) {
                        cacheAllGames.add(cacheGameList)
                    }
                }
                if (cacheAllGames.isNotEmpty()) {
                    //有需移动的游戏
                    resultGame.addAll(cacheAllGames)
                    cacheGameLists.removeAll(cacheAllGames)
                }
                if (hobbys.isNotEmpty()) {
                    hobbys.removeAt(0)
                }
            }
            if (resultGame.isNotEmpty()) {
                cacheGameLists.addAll(0, resultGame)
            }
            // Inside HttpUtils.post, the list is shown with isRequest false, then every
            // GameListInfoDao row is deleted before saveGameList stores the new order.
            HttpUtils.post {
                fragment.refreshGameList(cacheGameLists, false)  //刷新游戏列表
                //清除本地数据库 重新缓存本地
                val dbSource = GameListInfoDao()
                dbSource.deleteAll()
                HomeCommutils.saveGameList(cacheGameLists)
            }
        }
    }


}
