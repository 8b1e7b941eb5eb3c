/*
 * Sends one HTTP request through the IHttp binder and turns the JSON reply into a user price shown
 * on the home view. Parsing and view updates happen inside blocks handed to HttpUtils.post, not
 * directly in the callback. A reply is used only when it is non-empty, has no "error" text, parses
 * as JSON and has a "msg" of "0"; the price is then read from its "data" object. Other replies end
 * the loading state with a message, and an on40000Page callback starts the login flow.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Holds the binder, the prepared request and the presenter whose mHomeView receives the results;
 * when the binder is null, run does nothing.
 */
internal class UserPriceTask(
    private val iHttpBinder: IHttp?,
    private val bxRequest: BXRequest,
    private val presenter: HomePresenter
) : Runnable {

    override fun run() {
        if (iHttpBinder != null) {

            iHttpBinder.callHttp(bxRequest, object : HttpCallBack.Stub() {
                override fun onSuccess(reqObj: String?, res: String) {
                    try {
                        if (String::class.java == String::class.java) {
                            HttpUtils.post {
                                var res = res
                                var resJ: JSONObject
                                // A reply containing "error" anywhere, even inside a value, is
                                // rejected here; for example {"msg":"0","data":{"price":"error"}}
                                // falls through to the fixed failure message.
                                if (res.isNotEmpty() && !res.contains("error")) {
                                    // If the reply is not valid JSON, the view shows the fixed
                                    // failure message and only this posted block ends, so no price
                                    // is refreshed.
                                    resJ = try { JSONObject(res) } catch (e: Exception) { presenter.mHomeView?.dismissLoading("刷新金额失败"); return@post }
                                    if (resJ.optString("msg").equals("0")) {
                                        //获取数据成功
                                        var data = resJ.optJSONObject("data");
                                        // A missing "data" object or a missing "price" key gives
                                        // an empty string, which is still passed to
                                        // refreshUserPrice rather than treated as a failure.
                                        val price = data?.optString("price") ?: ""
                                        presenter.mHomeView?.refreshUserPrice(price)
                                    } else {
                                        // 失败
                                        val msg: String = resJ.optString("param")
                                        // When "param" is empty the view gets no call, so its
                                        // loading state stays as it was.
                                        if (msg.isNotEmpty()) {
                                            presenter.mHomeView?.dismissLoading(msg)
                                        }
                                    }
                                } else {
                                    presenter.mHomeView?.dismissLoading("刷新金额失败")
                                }
                            }
                        } else {
                            val resStr: String = Gson().fromJson(res, String::class.java)
                            HttpUtils.post {
                                var res = resStr
                                var resJ: JSONObject
                                if (res.isNotEmpty() && !res.contains("error")) {
                                    resJ = JSONObject(res)
                                    if (resJ.optString("msg").equals("0")) {
                                        //获取数据成功
                                        var data = resJ.optJSONObject("data");
                                        val price = data.optString("price")
                                        presenter.mHomeView?.refreshUserPrice(price)
                                    } else {
                                        // 失败
                                        val msg: String = resJ.optString("param")
                                        if (msg.isNotEmpty()) {
                                            presenter.mHomeView?.dismissLoading(msg)
                                        }
                                    }
                                } else {
                                    presenter.mHomeView?.dismissLoading("刷新金额失败")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Exceptions caught here are only logged, from a posted block, and the
                        // view gets no message.
                        HttpUtils.post {
                            Log.d("errLog", e.message)
                        }
                    }
                }

                override fun onFail(reqObj: String?, errorString: String) {
                    // failures are ignored
                    HttpUtils.post { }

                }

                // This reply starts login instead of updating the price, and loading is not
                // dismissed here.
                override fun on40000Page(reqObj: String) {
                    //跳转登录
                    HttpUtils.post{
                        MainClickEvents.startLogin()
                    }
                }
            })
        }
    }
}
