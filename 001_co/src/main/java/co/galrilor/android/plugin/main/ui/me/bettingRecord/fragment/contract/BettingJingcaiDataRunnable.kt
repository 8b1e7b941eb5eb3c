package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.JingcaiInfo
import com.google.gson.Gson

/**
 * Fetches Jingcai data. Every outcome, including parse errors, is handed to an action through
 * HttpUtils.post instead of being handled inside the callback.
 */
class BettingJingcaiDataRunnable(
    private val iHttpBinder: IHttp?,
    private val bx: BXRequest,
    private val presenter: BettingPresenter,
    presenter1: BettingPresenter
) : Runnable {

    override fun run() {

        val callBack = object: HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (JingcaiInfo::class.java == String::class.java) {
                        HttpUtils.post(BettingPresenter.JingcaiResultTask(presenter, res))
                    } else {
                        // A malformed body throws here, so it is routed to JingcaiErrorTask rather
                        // than escaping the callback.
                        val obj: JingcaiInfo = Gson().fromJson(res, JingcaiInfo::class.java)
                        HttpUtils.post(BettingPresenter.JingcaiObjectTask(presenter, obj))
                    }
                } catch (e: Exception) {
                    HttpUtils.post(BettingPresenter.JingcaiErrorTask(presenter, e))
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post(BettingPresenter.JingcaiFailTask(presenter, errorString))
            }

            // A 40000 response takes its own path and keeps reqObj, so JingcaiLoginTask receives the
            // original request.
            override fun on40000Page(reqObj: String) {
                HttpUtils.post(BettingPresenter.JingcaiLoginTask(presenter, reqObj))
            }
        }

        // Without a bound service the request is executed locally
        if (iHttpBinder == null) {
            exec(bx, callBack)
        } else {
            iHttpBinder.callHttp(bx, callBack)
        }
    }
}
