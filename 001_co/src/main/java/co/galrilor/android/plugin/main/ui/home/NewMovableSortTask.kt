/*
 * Sends one request and passes a non-empty sort list from its result to the home view. run builds
 * a callback, then sends the request through the IHttp binder, or through exec when there is no
 * binder. The JSON response is parsed with Gson, and the view update is handed to HttpUtils.post.
 * There is no caching step.
 */
package co.galrilor.android.plugin.main.ui.home

import lib.http.BXRequest
import lib.http.HttpCallBack
import lib.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.home.data.model.NewMovableSortResult
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import lib.http.ext.exec

/**
 * Results go to presenter.mHomeView. When mHomeView is null, a successful response has no effect.
 */
class NewMovableSortTask(private val iHttpBinder: IHttp?,
                         private val bx: BXRequest,
                         private val presenter: HomePresenter) : Runnable {
    override fun run() {
        val callBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (NewMovableSortResult::class.java == String::class.java) {
                        HttpUtils.post {
                            val result = res as NewMovableSortResult
                            result?.let {
                                if (it.msg == 0) {
                                    if (it.data != null && it.data!!.isNotEmpty()) {
                                        presenter.mHomeView?.refreshNewMovableSortUI(it.data!!)
                                    }
                                } else {
                                    presenter.mHomeView?.apply {
                                        dismissLoading(it.param)
                                    }
                                }
                            }
                        }
                        return
                    }
                    // An empty body gives a null result, which the safe call skips. Bad JSON
                    // throws and is logged by the catch block.
                    val result = Gson().fromJson(res, NewMovableSortResult::class.java)
                    HttpUtils.post {
                        result?.apply {
                            // msg 0 with a null or empty data list does nothing at all: unlike the
                            // game-list task, there is no fallback call and loading is not
                            // dismissed.
                            if (msg == 0) {
                                if (this@apply.data != null && this@apply.data!!.isNotEmpty()) {
                                    presenter.mHomeView?.refreshNewMovableSortUI(this.data!!)
                                }
                            } else {
                                // Any non-zero msg, for example 2, ends loading with the param
                                // carried in the response.
                                presenter.mHomeView?.apply {
                                    dismissLoading(param)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Only the exception message is logged, under the errLog tag.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                    }
                }

            }

            // A failure posts an empty block, so the view stays as it was.
            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    // failures are ignored
                }
            }

            override fun on40000Page(reqObj: String) {
                // A 40000 page callback sends the user to login.
                HttpUtils.post {
                    MainClickEvents.startLogin()
                }
            }

        }

        // The callback is the same on both paths. The binder's callHttp is used whenever a binder
        // was supplied.
        if (iHttpBinder == null) {
            bx.exec(callBack)
        } else {
            iHttpBinder.callHttp(bx, callBack)
        }
    }
}
