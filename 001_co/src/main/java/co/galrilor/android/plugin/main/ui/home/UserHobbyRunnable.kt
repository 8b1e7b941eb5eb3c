/*
 * Sends the request through the HTTP client, if one is set, and routes the reply to either
 * refreshUserHobbyUI or loadErrorUserHobby on the presenter's view. Each callback outcome is
 * handled inside a block given to HttpUtils.post. Only a non-empty reply without "error" whose
 * JSON msg reads as "0" counts as success. A failed call, a caught exception, or an empty or
 * "error" reply each pass an empty string to the error method. An on40000Page callback starts
 * login instead.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import android.text.TextUtils
import android.util.Log
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

class UserHobbyRunnable(private val http: IHttp?,
                        private val request: BXRequest,
                        private val presenter: HomePresenter,
                        presenter1: HomePresenter) : Runnable {
    override fun run() {
        http?.callHttp(request, object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (String::class.java == String::class.java) {
                        HttpUtils.post {
                            val it2 = res
                            // Replies that are empty or contain "error" anywhere go to the error
                            // view method.
                            if (!TextUtils.isEmpty(it2) && !it2!!.contains("error")) {
                                // msg is null only when the reply is not valid JSON; optString
                                // turns a missing msg into an empty string, not null.
                                val msg = try {
                                    JSONObject(it2).optString("msg")
                                } catch (e: JSONException) {
                                    null
                                }
                                // Example: {"msg":"0"} sends the whole reply to
                                // refreshUserHobbyUI. optString also turns a numeric 0 into "0",
                                // so {"msg":0} succeeds too. {"msg":"1"} passes the whole reply to
                                // loadErrorUserHobby, while unparsable text passes "".
                                if (msg == "0") {
                                    presenter.mHomeView?.refreshUserHobbyUI(it2)
                                } else
                                    presenter.mHomeView?.loadErrorUserHobby(if (msg == null) "" else it2)
                            } else {
                                presenter.mHomeView?.loadErrorUserHobby("")
                            }
                        }
                    } else {
                        val it: String = Gson().fromJson(res, String::class.java)
                        HttpUtils.post {
                            if (!TextUtils.isEmpty(it) && !it!!.contains("error")) {
                                if (JSONObject(it).optString("msg") == "0") {
                                    presenter.mHomeView?.refreshUserHobbyUI(it)
                                } else
                                    presenter.mHomeView?.loadErrorUserHobby(it)
                            }
                        }
                    }
                } catch (e: Exception) {
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                        presenter.mHomeView?.loadErrorUserHobby("")
                    }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    val error = errorString
                    presenter.mHomeView?.loadErrorUserHobby("")
                }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    val req = reqObj
                    MainClickEvents.startLogin()
                }
            }
        })
    }
}
