/*
 * Decides whether cached game-list JSON is shown, based on when it was stored and the cache
 * settings in tc. Fresh entries are shown and clear the shared rNet flag. Stale entries are shown
 * only when showFirst is set, and then the flag stays as it is.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class H5GameListCacheCallback(
    private val tc: TimeCacheConf,
    private val rNet: Ref.BooleanRef,
    private val presenter: HomeHotMorePresenter,
) : Function2<Long, String, Unit> {
    /**
     * l is the time the entry was stored, in milliseconds. Empty json does nothing and leaves rNet
     * unchanged.
     */
    override fun invoke(l: Long, json: String) {
        val urc: GameListResult
        if (json.isNotEmpty()) {
            urc = Gson().fromJson(json, GameListResult::class.java)
            // cached entry is still within its time window
            if (l + tc.tms - System.currentTimeMillis() >= 0L) {
                // The flag is cleared only on this fresh path, and the caller holding the same Ref
                // sees the change.
                rNet.element = false
                HttpUtils.post {
                    urc?.apply {
                        if (msg == 0) {
                            if (data == null || data!!.isEmpty()) {
                                // A successful msg with no list items still closes loading, with a
                                // fixed message.
                                presenter.mView.dismissLoading("暂无数据")
                            } else {
                                presenter.mView?.refreshH5GameList(urc.data)
                            }
                        } else {
                            presenter.mView?.dismissLoading(urc.param)
                        }
                    }
                }
            } else if (tc.showFirst) {
                HttpUtils.post {
                    urc?.apply {
                        if (msg == 0) {
                            if (data == null || data!!.isEmpty()) {
                                presenter.mView.dismissLoading("暂无数据")
                            } else {
                                presenter.mView?.refreshH5GameList(urc.data)
                            }
                        } else {
                            presenter.mView?.dismissLoading(urc.param)
                        }
                    }
                }
            }
        }
    }
}
