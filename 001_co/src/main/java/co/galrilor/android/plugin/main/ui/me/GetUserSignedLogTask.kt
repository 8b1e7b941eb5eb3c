/*
 * Runs one BXRequest and hands its outcome to MePresenter, always inside HttpUtils.post: onSuccess
 * yields parsed SignModel or raw text, a thrown exception goes to onSignedLogError, onFail passes
 * the error string, and on40000Page passes reqObj to onSignedLogTimeout.
 */
package co.galrilor.android.plugin.main.ui.me

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.me.data.model.SignModel
import com.google.gson.Gson

class GetUserSignedLogTask internal constructor(private val http: IHttp?, private val request: BXRequest, private val presenter: MePresenter) : Runnable {

    override fun run() {
        // Inside the posted lambdas, this is this callback object, so each presenter method
        // receives the HttpCallBack stub as its first argument.
        val l = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (SignModel::class.java == String::class.java) {
                        HttpUtils.post { presenter.onSignedLogText(this, res) }
                    } else {
                        // A malformed body makes fromJson throw, which sends control to the catch
                        // and onSignedLogError instead of onSignedLogParsed.
                        val o: SignModel = Gson().fromJson<SignModel>(res, SignModel::class.java)
                        HttpUtils.post { presenter.onSignedLogParsed(this, o) }
                    }
                } catch (e: Exception) {
                    HttpUtils.post { presenter.onSignedLogError(this, e) }
                }

            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post { presenter.onSignedLogFailed(this, errorString) }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post { presenter.onSignedLogTimeout(this, reqObj) }
            }
        }
        // Without a bound http service the request is executed directly
        http?.callHttp(request, l)?:request.exec(l)
    }
}
