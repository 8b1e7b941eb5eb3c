/*
 * Updates sort positions on home game beans and saves a list of them as JSON in the local
 * database.
 */
package co.galrilor.android.plugin.main.utils

import co.galrilor.android.commonlib.db.table.LotteryWanfaBean
import co.galrilor.android.commonlib.db.table.LotteryWanfaDao
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import com.google.gson.Gson

fun setSortValue(gameId: String, position: Int, datas: List<HomeSpeciesBean>?) {
    val tempList = ArrayList<HomeSpeciesBean>()

    try {
        // Every bean whose game_id equals gameId is changed in place. A null list throws here and
        // is swallowed; an empty list gives nSize -1 and an empty loop.
        val nSize = datas!!.size - 1

        for (i in 0..nSize) {
            val bean = datas[i]

            if (bean.game_id == gameId) {
                bean.sort = position
                tempList.add(bean)
            }
        }
    } catch (e: Exception) {
    }
}

fun CacheUtils_saveCacheDZGame(currTime: Long, list: List<HomeSpeciesBean>?) {
    if (!list.isNullOrEmpty()) {
        // A null or empty list writes nothing; otherwise the same bean, keyed by the fixed name
        // and carrying currTime and the JSON, goes to delete and then addOrUpdate.
        val json = Gson().toJson(list)

        if ("main_home_dz_game".isNotEmpty()) {
            val bean = LotteryWanfaBean("main_home_dz_game", currTime, json)
            LotteryWanfaDao().delete(bean)
            LotteryWanfaDao().addOrUpdate(bean)
        }
    }
}
