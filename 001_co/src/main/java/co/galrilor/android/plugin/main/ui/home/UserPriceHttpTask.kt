/*
 * Runs one user-price request as a Runnable, through the IHttp binder when one is given, and turns
 * each callback outcome into view work queued with HttpUtils.post. A JSON reply with msg "0" sends
 * the price, user_flag and last_get_price fields of its data object to refreshUserPrice, and other
 * msg values show their param text. Blank replies, replies containing "error", unparseable JSON
 * and onFail all show the same fixed failure message through dismissLoading. on40000Page starts
 * the login flow, and an exception while handling a success reply is only logged under the errLog
 * tag.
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
import lib.http.ext.exec
import org.json.JSONObject

class UserPriceHttpTask(private val iHttpBinder: IHttp?, private val bx: BXRequest, private val presenter: HomePresenter) : Runnable {
    override fun run() {
        val callback = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    // String results are handed over as they are; any other type goes through Gson
                    if (String::class.java === String::class.java) {
                        HttpUtils.post {
                            val s = res
                            if (!TextUtils.isEmpty(s) && !s.contains("error")) {
                                // Unlike the hobby task, a parse failure here is not passed on as
                                // an exception: the fixed failure message is shown and the posted
                                // block ends.
                                val json = try { JSONObject(s) } catch (e: Exception) { presenter.mHomeView?.dismissLoading("刷新金额失败"); return@post }
                                if (json.optString("msg") == "0") {
                                    val data = json.optJSONObject("data")
                                    val userPrice = data.optString("price")
                                    // optInt yields 0 when user_flag is missing or not numeric,
                                    // and it coerces a numeric string, so "user_flag":"2" gives 2.
                                    val userFlag = data.optInt("user_flag")
                                    val lastGetPrice = data.optString("last_get_price")
                                    presenter.mHomeView?.refreshUserPrice(userPrice, userFlag, lastGetPrice)
                                } else {
                                    // For msg other than "0", only a non-empty param reaches the
                                    // view; {"msg":"3","param":""} makes no call.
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
                        val value: Any? = Gson().fromJson(res, String::class.java)
                        HttpUtils.post {
                            val s = value as String?
                            if (!TextUtils.isEmpty(s) && !s!!.contains("error")) {
                                val json = JSONObject(s)
                                if (json.optString("msg") == "0") {
                                    val data = json.optJSONObject("data")
                                    val userPrice = data.optString("price")
                                    val userFlag = data.optInt("user_flag")
                                    val lastGetPrice = data.optString("last_get_price")
                                    presenter.mHomeView?.refreshUserPrice(userPrice, userFlag, lastGetPrice)
                                } else {
                                    val s1 = json.optString("param")
                                    if (s1.isNotEmpty()) {
                                        presenter.mHomeView?.dismissLoading(s1)
                                    }
                                }
                            } else {
                                presenter.mHomeView?.dismissLoading("刷新金额失败")
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Only logs the error; no view call follows a failure while handling the
                    // success reply.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                    }
                }
            }

            // The errorString is not shown, so every transport failure displays the same fixed
            // message.
            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    presenter.mHomeView?.dismissLoading("刷新金额失败")
                }
            }

            // This case starts login instead of showing any message.
            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    MainClickEvents.startLogin()
                }
            }
        }
        // Without a binder the request is executed locally
        iHttpBinder?.callHttp(bx, callback) ?: bx.exec(callback)
    }
}
