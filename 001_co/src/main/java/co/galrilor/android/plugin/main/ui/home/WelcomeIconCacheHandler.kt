package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.SysBannerResult
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class WelcomeIconCacheHandler(
    tc: TimeCacheConf,
    rNet: Ref.BooleanRef,
    presenter: HomePresenter
) : (Long, String) -> Unit {

    private val tc: TimeCacheConf = tc
    private val rNet: Ref.BooleanRef = rNet
    private val presenter: HomePresenter = presenter

    /**
     * Handles a cached welcome-icon entry, given the time it was stored and its JSON text, and
     * ignores the entry when the text is empty. The parsed SysBannerResult goes to the view: msg 0
     * with data refreshes the welcome icon, and any other msg dismisses loading with param. rNet
     * is shared with the caller and is cleared only when the entry is still fresh.
     */
    override fun invoke(time: Long, result: String) {
        if (result.length > 0) {
            val cons = Gson().fromJson(result, SysBannerResult::class.java)
            // cache still valid: show it and skip the network refresh
            if (time + tc.tms - System.currentTimeMillis() >= 0) {
                rNet.element = false
                HttpUtils.post {
                    // A null parse result posts nothing.
                    cons?.let {
                        if (it.msg == 0) {
                            if (it.data != null) presenter.mHomeView?.refreshWelcomeIcon(it.data!!)
                        } else {
                            presenter.mHomeView?.dismissLoading(it.param)
                        }
                    }
                }
            } else if (tc.showFirst) {
                HttpUtils.post {
                    cons?.let {
                        if (it.msg == 0) {
                            if (it.data != null) {
                                presenter.mHomeView?.refreshWelcomeIcon(it.data!!)
                            }
                        } else {
                            presenter.mHomeView?.dismissLoading(it.param)
                        }
                    }
                }
            }
        }
    }

}
