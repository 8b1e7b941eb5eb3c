/*
 * Runs one sign-in log request, through the given IHttp when present or through request.exec
 * otherwise, and reports the outcome to the presenter's view. A successful body becomes a
 * SignModel for onSignLogSuccess; a parse error, a failed request and a 40000 page each reach the
 * view as a failure or page-error call with code -1. Every view call is posted through
 * HttpUtils.post and is skipped when mView is null.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.me.data.model.SignModel
import com.google.gson.Gson

/**
 * 用户签到数据
 *
 * @property http IHttp?
 * @property request BXRequest
 * @property presenter MainPresenter
 */
internal class UserSignedLogTask(private val http: IHttp?, private val request: BXRequest, private val presenter: MainPresenter) :
    Runnable {
    override fun run() {
        val signLogCallBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    // The direct cast is taken only when SignModel is String itself; in every
                    // other case Gson parses res.
                    val obj: SignModel = if (SignModel::class.java == String::class.java) {
                        res as SignModel
                    } else {
                        Gson().fromJson<SignModel>(
                            res,
                            SignModel::class.java
                        )
                    }
                    HttpUtils.post {
                        presenter.mView?.onSignLogSuccess(obj)
                    }
                } catch (e: Exception) {
                    HttpUtils.post {
                        // Uses a fixed message when the exception carries none.
                        presenter.mView?.onSignLogFail(-1, e.message ?: "parse json data error")
                    }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    presenter.mView?.onSignLogFail(-1, errorString)
                }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    presenter.mView?.onSignLogPageError(-1, reqObj)
                }
            }
        }
        if (http == null) {
            request.exec(signLogCallBack)
        } else {
            http.callHttp(request, signLogCallBack)
        }
    }

}
