/*
 * Decides whether cached hot game list JSON is fresh enough to show in place of a network result.
 * It is called with the time the entry was stored and its JSON. It parses the JSON, compares the
 * entry's age with conf.tms, and posts the same view update when the entry is fresh, or when it is
 * stale and showFirst is set. Only the fresh case clears the shared fromNet flag.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.plugin.main.utils.HomeCommutils
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class HotGameListCacheHandler : (Long, String) -> Unit {
    val conf: TimeCacheConf
    /**
     * This is a Ref.BooleanRef, so a write here is seen by anyone holding the same reference.
     */
    val fromNet: Ref.BooleanRef
    val presenter: HomePresenter

    constructor(conf: TimeCacheConf, fromNet: Ref.BooleanRef, presenter: HomePresenter) {
        this.conf = conf
        this.fromNet = fromNet
        this.presenter = presenter
    }

    override fun invoke(tms: Long, json: String) {
        // An empty string means nothing was cached, so nothing is posted and fromNet is left
        // unchanged.
        if (json.isNotEmpty()) {
            val itemResult: GameListResult = Gson().fromJson(json, GameListResult::class.java)
            // This is the remaining lifetime. With conf.tms of 300000 and an entry stored at
            // 1000000, a current time of 1250000 gives 50000, which is valid; a current time of
            // 1400000 gives -100000, which is expired.
            if ((tms + conf.tms - System.currentTimeMillis()) >= 0) {
                //缓存有效
                fromNet.element = false //不再从网络请求，已直接使用缓存数据

                HttpUtils.post {
                    itemResult?.let {
                        when (it.msg) {
                            0 -> {
                                val data = it.data
                                // A non-empty list refreshes the view and is saved. An empty or
                                // null list asks for the other welcome icon instead.
                                if (data != null && data.isNotEmpty()) {
                                    presenter?.mHomeView?.refreshGameList(data, true)
                                    //保存游戏列表
                                    HomeCommutils.saveGameList(data)
                                } else {
                                    presenter?.mHomeView?.getOtherWelcomeIcon()
                                }
                            }
                            else -> presenter?.mHomeView?.dismissLoading(itemResult.param)


                        }
                    }
                }
            } else {
                //缓存失效，是否展示第一次展示缓存成功
                if (conf.showFirst) {
                    HttpUtils.post {
                        itemResult?.let {
                            when (it.msg) {
                                0 -> {
                                    val data = it.data
                                    if (data != null && data.isNotEmpty()) {
                                        presenter?.mHomeView?.refreshGameList(data, true)
                                        //保存游戏列表
                                        HomeCommutils.saveGameList(data)
                                    } else {
                                        presenter?.mHomeView?.getOtherWelcomeIcon()
                                    }
                                }
                                else -> presenter?.mHomeView?.dismissLoading(itemResult.param)
                            }
                        }
                    }
                }
            }
        }
    }
}
