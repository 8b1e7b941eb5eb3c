/*
 * Runs one user-hobby request as a Runnable, either through the given IHttp binder or by executing
 * the request itself, and routes each callback outcome through HttpUtils.post. A reply that parses
 * as JSON with msg "0" passes its data object to HomePresenter.getUserHobby, and other msg values
 * may reach the view through dismissLoading. Parse errors, transport failures and the on40000Page
 * case are wrapped in UserHobbyError, UserHobbyFailure and UserHobbyLogin objects, each carrying
 * the callback.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import android.text.TextUtils
import com.google.gson.Gson
import lib.http.ext.exec
import org.json.JSONObject

class UserHobbyHttpTask(private val iHttpBinder: IHttp?, private val bx: BXRequest, private val presenter: HomePresenter, extraPresenter: HomePresenter) : Runnable {
    override fun run() {
        val callback = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    // String results are handed over as they are; any other type goes through Gson
                    if (String::class.java === String::class.java) {
                        HttpUtils.post {
                            val s = res
                            // A blank reply, or one containing the text "error" anywhere (even
                            // inside a field value), is not parsed and shows the fixed failure
                            // message instead.
                            if (!TextUtils.isEmpty(s) && !s.contains("error")) {
                                val json = try { JSONObject(s) } catch (e: Exception) { HttpUtils.post(UserHobbyError(this, e)); return@post }
                                if (json.optString("msg") == "0") {
                                    val data = json.optJSONObject("data")
                                    HomePresenter.getUserHobby(presenter, data)
                                } else {
                                    // For any msg other than "0", the param text is shown;
                                    // optString returns an empty string for a missing param, so
                                    // {"msg":"1"} makes no view call at all.
                                    val s1 = json.optString("param")
                                    if (s1.isNotEmpty()) {
                                        presenter.mHomeView?.dismissLoading(s1)
                                    }
                                }
                            } else {
                                presenter.mHomeView?.dismissLoading("刷新金额失败")
                            }
                        }
                    } else {
                        HttpUtils.post(UserHobbyObjectResult(this, Gson().fromJson(res, String::class.java)))
                    }
                } catch (e: Exception) {
                    HttpUtils.post(UserHobbyError(this, e))
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post(UserHobbyFailure(this, errorString))
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post(UserHobbyLogin(this, reqObj))
            }
        }
        // Without a binder the request is executed locally
        iHttpBinder?.callHttp(bx, callback) ?: bx.exec(callback)
    }
}
