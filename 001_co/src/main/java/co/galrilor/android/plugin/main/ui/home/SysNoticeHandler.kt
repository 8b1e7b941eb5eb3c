/*
 * Decides whether a stored system-notice response should be shown, given the time u at which it
 * was saved. It parses the body, then compares u plus conf.tms against the current time. Unexpired
 * data clears the caller's shared rNet flag and is posted to the home view. Expired data is posted
 * only when conf.showFirst is set, and the flag is left as it was.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.SysNoticeResult
import co.galrilor.android.plugin.main.utils.JsonFile
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

/**
 * rNet belongs to the caller; this handler only ever sets it to false.
 */
class SysNoticeHandler(
    private val conf: TimeCacheConf,
    private val rNet: Ref.BooleanRef,
    private val presenter: HomePresenter
) : (Long, String) -> Unit {
    override fun invoke(u: Long, res: String) {
        // An empty body means nothing is stored, so nothing is parsed, shown or changed.
        if (res.isNotEmpty()) {
            val result: SysNoticeResult = Gson().fromJson(res, SysNoticeResult::class.java)
            // Time left before expiry, for example u = 1000000, tms = 300000 and now = 1120000
            // give ex = 180000, still valid; now = 1400000 gives −100000, expired.
            val ex = u + conf.tms - System.currentTimeMillis()
            if (ex >= 0) {
                // The flag is cleared only on this unexpired path.
                rNet.element = false
                HttpUtils.post {
                    if (result != null) {
                        if (result.msg == 0) {
                            // Non-empty data is shown and written to the GET_SYSNOTICE file; empty
                            // data shows the no-data state and asks for other notices.
                            if (result.data != null && result.data.isNotEmpty()) {
                                presenter.mHomeView?.refreshSysNotice(result.data)
                                val json = Gson().toJson(result.data)
                                JsonFile.writeJson(json, JsonFile.GET_SYSNOTICE)
                            } else {
                                presenter.mHomeView?.refreshNotSysNoticeDataState()
                                presenter.mHomeView?.getOtherSysNotice()
                            }
                        } else {
                            // A non-zero msg dismisses loading with result.param and still asks
                            // for other notices.
                            presenter.mHomeView?.dismissLoading(result.param)
                            presenter.mHomeView?.getOtherSysNotice()
                        }
                    }
                }
            } else if (conf.showFirst) {
                HttpUtils.post {
                    if (result != null) {
                        if (result.msg == 0) {
                            if (result.data != null && result.data.isNotEmpty()) {
                                presenter.mHomeView?.refreshSysNotice(result.data)
                                val json = Gson().toJson(result.data)
                                JsonFile.writeJson(json, JsonFile.GET_SYSNOTICE)
                            } else {
                                presenter.mHomeView?.refreshNotSysNoticeDataState()
                                presenter.mHomeView?.getOtherSysNotice()
                            }
                        } else {
                            presenter.mHomeView?.dismissLoading(result.param)
                            presenter.mHomeView?.getOtherSysNotice()
                        }
                    }
                }
            }
        }
    }
}
