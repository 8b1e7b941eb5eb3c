/*
 * Handles a fresh hot game list response string. It parses the string, stores it in HttpCache
 * under the key from the callback's runnable conf when that key is set, and then posts the view
 * update.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.test.login.HttpCache
import com.google.gson.Gson

class HotGameListCacheWriter : () -> Unit {
    val callback: HotGameListCacheCallback
    val res: String

    constructor(callback: HotGameListCacheCallback, res: String) {
        this.callback = callback
        this.res = res
    }

    override fun invoke() {
        val item = Gson().fromJson(res, GameListResult::class.java)
        // The parse and the cache write run on the thread that calls invoke; only the view update
        // is posted.
        if (callback.runnable.conf.cKey.isNotEmpty())
            HttpCache.writeJsonVal(
                callback.runnable.conf.cKey,
                Gson().toJson(item)
            )
        HttpUtils.post {
            item?.let {
                // A msg of 0 with a non-empty list refreshes and saves the list, and a msg of 0
                // with no data asks for the welcome icon. Any other code dismisses loading with
                // param.
                when (it.msg) {
                    0 -> {
                        val data = it.data
                        if (data != null && data.isNotEmpty()) {
                            callback.runnable.presenter?.mHomeView?.refreshGameList(data, true)
                            //保存游戏列表
                            HomeCommutils.saveGameList(data)
                        } else {
                            callback.runnable.presenter?.mHomeView?.getOtherWelcomeIcon()
                        }

                    }
                    else -> callback.runnable.presenter?.mHomeView?.dismissLoading(item.param)


                }
            }

        }
    }
}
