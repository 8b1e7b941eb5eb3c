/*
 * Receives a cached win-list entry as its store time and JSON, and decides whether it can replace
 * the network call. A fresh entry clears the shared rNet flag and is shown; a stale one is shown
 * only when the cache config sets showFirst. Showing means, on a posted task, refreshing the home
 * view with a non-empty list and saving it to the win-list file, showing the no-data state for an
 * empty list, or dismissing loading for a non-zero msg.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.UserWinListResult
import co.galrilor.android.plugin.main.utils.JsonFile
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class UserWinCacheCallback(
    private val tc: TimeCacheConf,
    private val rNet: Ref.BooleanRef,
    private val presenter: HomePresenter
) : (Long,String)-> Unit {
    override fun invoke(l: Long, json: String) {
        if (json.isEmpty()) return
        val res = Gson().fromJson(json, UserWinListResult::class.java)
        // Example: stored at 1000 with tms 500, the entry stays fresh until the clock reaches
        // 1500.
        if (l + tc.tms - System.currentTimeMillis() >= 0) {//大于0代表没过期，不需要进行网络请求
            rNet.element = false//不进行网络请求
            HttpUtils.post {
                if (res != null) {
                    when (res.msg) {
                        0 -> if (res.data != null && res.data?.isNotEmpty() == true) {
                            presenter.mHomeView?.refreshUserWin(res.data!!)
                            JsonFile.writeJson(Gson().toJson(res.data!!), JsonFile.GET_WINLIST)
                        } else {
                            presenter.mHomeView?.refreshNotWinDataState()
                        }
                        else -> presenter.mHomeView?.dismissLoading(res.param)
                    }
                }
            }
        } else if (tc.showFirst) {//显示以前的缓存
            HttpUtils.post {
                if (res != null) {
                    when (res.msg) {
                        0 -> if (res.data != null && res.data?.isNotEmpty() == true) {
                            presenter.mHomeView?.refreshUserWin(res.data!!)
                            JsonFile.writeJson(Gson().toJson(res.data!!), JsonFile.GET_WINLIST)
                        } else {
                            presenter.mHomeView?.refreshNotWinDataState()
                        }
                        else -> presenter.mHomeView?.dismissLoading(res.param)
                    }
                }
            }
        }
    }
}
