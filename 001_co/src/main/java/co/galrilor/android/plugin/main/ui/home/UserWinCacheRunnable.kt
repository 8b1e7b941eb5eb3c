/*
 * Runs one request for the user-win list and passes every outcome to HttpUtils.post as an event
 * object that carries the presenter. A successful body is parsed with Gson into UserWinListResult
 * and posted as UserWinCacheRaw together with the cache config. Parse errors post
 * UserWinCacheError, failures post UserWinCacheFail, and a 40000 page posts UserWinLogin. The
 * request goes through the bound IHttp service when there is one, and through exec otherwise.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.TimeCacheConf
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.UserWinListResult
import com.google.gson.Gson

class UserWinCacheRunnable(
    iHttpBinder: IHttp?,
    bx: BXRequest,
    tc: TimeCacheConf,
    presenter: HomePresenter
) : Runnable {

    private val iHttpBinder: IHttp? = iHttpBinder
    private val bx: BXRequest = bx
    private val tc: TimeCacheConf = tc
    private val presenter: HomePresenter = presenter


    override fun run() {
        // The callback is built as a Stub so the same object can be handed either to the bound
        // service or to exec.
        val reqCallBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (UserWinListResult::class.java == String::class.java) {
                        HttpUtils.post(UserWinCacheResult(res, tc, presenter))
                    } else {
                        // A malformed body throws here, is caught below and reaches the presenter
                        // as UserWinCacheError instead of UserWinCacheRaw.
                        val cons = Gson().fromJson(res, UserWinListResult::class.java)
                        HttpUtils.post(UserWinCacheRaw(cons, tc, presenter))
                    }
                } catch (e: Exception) {
                    // This catch also covers an exception thrown by HttpUtils.post itself, so such
                    // an exception is posted as an error too.
                    HttpUtils.post(UserWinCacheError(presenter, e))
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post(UserWinCacheFail(presenter, errorString))
            }

            override fun on40000Page(reqObj: String) {
                // The request object is forwarded so the presenter receives it along with the
                // login event.
                HttpUtils.post(UserWinLogin(presenter, reqObj))
            }

        }

        // without a bound HTTP service the request runs in-process
        if (iHttpBinder == null) {
            exec(bx, reqCallBack)
        } else {
            iHttpBinder.callHttp(bx, reqCallBack)
        }
    }
}
