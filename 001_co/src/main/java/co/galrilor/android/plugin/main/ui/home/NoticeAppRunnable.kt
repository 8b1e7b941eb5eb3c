/*
 * Runs one notice-app HTTP request and routes its outcome to the home view. The request goes
 * through the supplied IHttp binder when there is one, otherwise through the exec extension on the
 * BXRequest; both get the same HttpCallBack stub. A successful body is parsed with Gson into
 * NoticeAppResult. A msg of 0 with a non-empty data list passes the first entry and loginType to
 * the view, while any other msg dismisses loading with the result's param. A 40000-page callback
 * starts the login flow.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.home.data.model.NoticeAppResult
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson

class NoticeAppRunnable(
    private val iHttpBinder: IHttp?, private val bx: BXRequest,
    private val presenter: HomePresenter, val loginType: Int
) :
    Runnable {
    override fun run() {
        val callBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    var mData: NoticeAppResult? = null

                    if (NoticeAppResult::class.java == String::class.java) {
                        mData = res as NoticeAppResult
                    } else {
                        // a null parse result fails here and ends up in the log below
                        val parsed: NoticeAppResult = Gson().fromJson<NoticeAppResult>(
                            res,
                            NoticeAppResult::class.java
                        )
                        mData = parsed
                    }
                    // Parsing runs wherever onSuccess is called; only the view calls are wrapped
                    // in HttpUtils.post.
                    HttpUtils.post {
                        mData?.apply {
                            if (msg == 0) {
                                data?.apply {
                                    // Only the first element is shown. An empty or null data list
                                    // leaves the view unchanged and, unlike a nonzero msg, does
                                    // not dismiss loading.
                                    if (isNotEmpty()) {
                                        presenter.mHomeView?.refreshNoticeApp(this[0], loginType)
                                    }
                                }
                            } else {
                                presenter.mHomeView?.dismissLoading(param)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Parse and other exceptions are only logged under the "errLog" tag, so the
                    // view gets no call and no loading state is cleared.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                    }
                }

            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    MainClickEvents.startLogin()
                }
            }

        }

        // apply returns the binder itself, so the elvis fallback to bx.exec runs only when
        // iHttpBinder is null.
        iHttpBinder?.apply {
            callHttp(bx, callBack)
        } ?: bx.exec(callBack)
    }

}
