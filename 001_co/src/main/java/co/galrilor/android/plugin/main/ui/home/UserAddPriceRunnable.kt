/*
 * Sends the request through the HTTP client, if one is set, and hands a usable reply to
 * refreshUserAddPrice on the presenter's view. Each callback outcome is handled inside a block
 * given to HttpUtils.post. A successful reply that is not empty and does not contain "error" is
 * parsed as JSON, and its msg, param and data fields are passed to the view. The view is only
 * called if presenter.mHomeView is set. An on40000Page callback starts login instead.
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
import org.json.JSONObject

class UserAddPriceRunnable(private val http: IHttp?,
                           private val request: BXRequest,
                           private val presenter: HomePresenter) : Runnable {
    override fun run() {
        http?.callHttp(request, object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (String::class.java == String::class.java) {
                        HttpUtils.post {
                            val it2 = res
                            // An empty reply, or one containing "error" anywhere (even inside a
                            // field value), is dropped without calling the view.
                            if (!TextUtils.isEmpty(it2) && !it2!!.contains("error")) {
                                // Malformed JSON is logged, and return@post leaves only this
                                // posted block, so the view is not called.
                                val jsonObject = try {
                                    JSONObject(it2)
                                } catch (e: Exception) {
                                    Log.d("errLog", e.message)
                                    return@post
                                }
                                // optInt gives 0 when msg is missing or not numeric, so a missing
                                // msg looks the same as a real 0; a string "0" is also read as 0.
                                val msg = jsonObject.optInt("msg")
                                val param = jsonObject.optString("param")
                                val data = jsonObject.optString("data")
                                presenter.mHomeView?.refreshUserAddPrice(msg, param, data)
                            }
                        }
                    } else {
                        val it: String = Gson().fromJson(res, String::class.java)
                        HttpUtils.post {
                            if (!TextUtils.isEmpty(it) && !it.contains("error")) {
                                val jsonObject = JSONObject(it)
                                val msg = jsonObject.optInt("msg")
                                val param = jsonObject.optString("param")
                                val data = jsonObject.optString("data")
                                presenter.mHomeView?.refreshUserAddPrice(msg, param, data)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions caught here are only logged, inside a posted block, and the view
                    // is not notified.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                    }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    val error = errorString

                }
            }

            // The request string is not used; login is started from inside the posted block.
            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    val req = reqObj
                    MainClickEvents.startLogin()
                }
            }
        })
    }
}
