/*
 * Turns a cached game-list JSON string and its stored time into a GameListResult and shows it on
 * the presenter's view through HttpUtils.post. While the cache is still within tc.tms, it shows
 * the data and sets rNet to false, so the caller knows not to go to the network. After that window
 * it shows the stale data only when tc.showFirst is set, and leaves rNet as it was.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils

import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult

import com.google.gson.Gson

import kotlin.jvm.internal.Ref

internal class CacheJsonCallback(
    private val tc: TimeCacheConf,
    private val rNet: Ref.BooleanRef,
    private val presenter: HomeMoreDZPresenter
) : (String, Long) -> Unit {
    override fun invoke(json: String, nTms: Long) {
        // An empty string does nothing at all, and rNet keeps its value.
        if (json.isNotEmpty()) {
            val result = Gson().fromJson<GameListResult>(json, GameListResult::class.java)
            // Fresh means stored time plus the window is not before now: nTms 1000, tms 300000,
            // now 200000 gives 101000, which is ≥ 0.
            if (nTms + tc.tms - System.currentTimeMillis() >= 0L) {
                //如果在期限内，直接线程中返回不再访问网络
                rNet.element = false
                HttpUtils.post {
                    if (result != null) {
                        // msg 0 is success. Any other msg shows result.param as the loading
                        // message.
                        if (result.msg == 0) {
                            if (result!!.data != null
                                && !result!!.data!!.isEmpty()
                            ) {
                                presenter.mView?.refreshH5GameList( result.data)
                            } else {
                                presenter.mView.dismissLoading("暂无数据")
                            }
                        } else {
                            presenter.mView?.dismissLoading(result.param)
                        }
                    }
                }
                return
            } else if (tc.showFirst) {
                HttpUtils.post {
                    if (result != null) {
                        // This uses the same display rules as the fresh branch, but rNet is not
                        // cleared, so the network request still goes ahead.
                        if (result.msg == 0) {
                            if (result!!.data != null && !result!!.data!!.isEmpty()) {
                                presenter.mView?.refreshH5GameList( result.data)
                            } else
                                presenter.mView.dismissLoading("暂无数据")
                        } else
                            presenter.mView?.dismissLoading(result.param)
                    }
                }
            }
        }
    }
}
