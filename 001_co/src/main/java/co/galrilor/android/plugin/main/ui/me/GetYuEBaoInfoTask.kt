/*
 * Runs one BXRequest and turns every outcome into a single refreshYuEBaoMsg call on
 * presenter.mMeView, posted through HttpUtils.post. Success passes the parsed msg and param. Parse
 * errors and onFail pass -1 with one fixed message, and on40000Page passes -1 with another.
 * Because of the safe call, a null mMeView drops the update without error. Only the presenter
 * argument is used.
 */
package co.galrilor.android.plugin.main.ui.me

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.me.data.model.YuEBaoResult
import com.google.gson.Gson

class GetYuEBaoInfoTask internal constructor(private val http: IHttp?, private val request: BXRequest, private val presenter: MePresenter, presenter1: MePresenter, presenter2: MePresenter) : Runnable {

    override fun run() {
        val l = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (YuEBaoResult::class.java == String::class.java) {
                        HttpUtils.post { presenter.mMeView?.refreshYuEBaoMsg((res as YuEBaoResult).msg, (res as YuEBaoResult).param) }
                    } else {
                        // If fromJson throws on malformed text, the catch below still gives the
                        // view a -1 result, so it is never left waiting.
                        val o: YuEBaoResult = Gson().fromJson(res, YuEBaoResult::class.java)
                        HttpUtils.post { presenter.mMeView?.refreshYuEBaoMsg(o.msg, o.param) }
                    }
                } catch (e: Exception) {
                    HttpUtils.post {
                        // The exception message is logged under the errLog tag before the view
                        // gets the generic failure text.
                        Log.d("errLog", e.message)
                        presenter.mMeView?.refreshYuEBaoMsg(-1, "\u8bf7\u6c42\u5931\u8d25")
                    }
                }

            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post { presenter.mMeView?.refreshYuEBaoMsg(-1, "\u8bf7\u6c42\u5931\u8d25") }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post { presenter.mMeView?.refreshYuEBaoMsg(-1, "\u8d85\u65f6") }
            }
        }
        // Without a bound http service the request is executed directly
        http?.callHttp(request, l)?:request.exec(l)

    }
}
