/*
 * Runs a game-list request and hands the parsed result to the presenter's view through
 * HttpUtils.post. run() builds a fresh HttpCallBack and sends the request through the binder when
 * there is one, or through the exec extension on the request otherwise. On success the body is
 * parsed with Gson. A result with msg 0 and a non-empty list refreshes the view, and any other msg
 * dismisses loading with the result's param. Parse errors are only logged, and the 40000 callback
 * starts login.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson

/**
 * A null iHttpBinder is what sends the request through bx.exec instead of the binder.
 */
class GameDzHttpTask(
    private val iHttpBinder: IHttp?,
    private val bx: BXRequest,
    private val presenter: HomeHotMorePresenter,
) : Runnable {
    override fun run() {
        // A new anonymous stub is created on every run, so no callback state is shared between
        // runs.
        val cbk: HttpCallBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (GameListResult::class.java == String::class.java) {
                        HttpUtils.post {
                            val result = res as GameListResult?
                            result?.apply {
                                // A msg of 0 means success, but with null or empty data this path
                                // leaves the view as it is, unlike the cache-based paths.
                                if (msg == 0) {
                                    if (data != null && data!!.isNotEmpty()) {
                                        presenter.mView?.refreshH5GameList(
                                            result.data
                                        )
                                    }
                                } else {
                                    presenter.mView?.dismissLoading(result.param)
                                }
                            }
                        }
                    } else {
                        // Malformed JSON throws here and reaches the catch below; an empty body
                        // makes Gson return null, which the safe-call after it skips.
                        val result: GameListResult = Gson().fromJson(res, GameListResult::class.java)
                        HttpUtils.post {
                            result?.apply {
                                if (msg == 0) {
                                    if (data != null && data!!.isNotEmpty()) {
                                        presenter.mView?.refreshH5GameList(
                                            result.data
                                        )
                                    }
                                } else {
                                    presenter.mView?.dismissLoading(result.param)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Only the message is logged, so the view is not told about a parse error and
                    // any loading indicator stays up.
                    HttpUtils.post { Log.d("errLog", e.message) }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                // a failed request is not reported to the view
                HttpUtils.post { }
            }

            // This callback only posts a call that starts the login flow, and passes nothing to
            // the view.
            override fun on40000Page(reqObj: String) {
                HttpUtils.post { MainClickEvents.startLogin() }
            }
        }
        // The same callback object is passed to either transport.
        if (iHttpBinder == null) {
            bx.exec(cbk)
        } else {
            iHttpBinder.callHttp(bx, cbk)
        }
    }
}
