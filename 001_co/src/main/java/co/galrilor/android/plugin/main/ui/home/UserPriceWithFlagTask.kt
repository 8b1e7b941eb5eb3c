/*
 * Requests the user's price, a user flag and a last-get price through the IHttp binder and hands
 * all three to the home view. run makes one callHttp call when the binder is present, and the
 * callback posts parsing and view updates through HttpUtils.post. A reply is accepted only when it
 * is non-empty, contains no "error" text, is valid JSON, has "msg" equal to "0" and carries a
 * "data" object. Other outcomes dismiss loading with a message, log the problem or do nothing. An
 * on40000Page callback starts login instead.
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
 * Takes the same inputs as UserPriceTask, but results go to the three-argument refreshUserPrice on
 * the presenter's mHomeView.
 */
internal class UserPriceWithFlagTask(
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
                                if (res.isNotEmpty() && !res.contains("error")) {
                                    // Unlike UserPriceTask, a reply that fails to parse is only
                                    // logged here, and the view's loading state is not dismissed.
                                    resJ = try {
                                        JSONObject(res)
                                    } catch (e: Exception) {
                                        Log.d("errLog", e.message)
                                        return@post
                                    }
                                    if (resJ.optString("msg").equals("0")) {
                                        //获取数据成功
                                        var data = resJ.optJSONObject("data")
                                        // A success reply without a "data" object shows the fixed
                                        // failure message instead of passing empty values on.
                                        if (data == null) {
                                            presenter.mHomeView?.dismissLoading("刷新金额失败")
                                            return@post
                                        }
                                        val price = data.optString("price")
                                        // optInt yields 0 when "user_flag" is missing or not
                                        // numeric (for example "user_flag":"x" gives 0), so the
                                        // view cannot tell a missing flag from a real 0; a numeric
                                        // string such as "5" is read as 5.
                                        val userFlag = data.optInt("user_flag")
                                        // A missing "last_get_price" or "price" becomes an empty
                                        // string and is passed to the view unchanged.
                                        val lastGetPrice = data.optString("last_get_price")
                                        presenter.mHomeView?.refreshUserPrice(price,userFlag,lastGetPrice)
                                    } else {
                                        // 失败
                                        val msg: String = resJ.optString("param")
                                        // An empty "param" means no view call at all, so the
                                        // loading state stays shown.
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
                                        var data = resJ.optJSONObject("data")
                                        val price = data.optString("price")
                                        val userFlag = data.optInt("user_flag")
                                        val lastGetPrice = data.optString("last_get_price")
                                        presenter.mHomeView?.refreshUserPrice(price,userFlag,lastGetPrice)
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
                        // Exceptions caught here are only logged from a posted block, and the user
                        // sees no message.
                        HttpUtils.post {
                            Log.d("errLog", e.message)
                        }
                    }
                }

                override fun onFail(reqObj: String?, errorString: String) {
                    // failures are ignored
                    HttpUtils.post { }

                }

                // Login is started inside a posted block, and no price or loading update follows
                // this reply.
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
