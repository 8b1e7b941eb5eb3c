/*
 * Handles the add-price request's replies. A successful body is checked and parsed as a JSON
 * object, and its msg, param and data fields go to the home view's refreshUserAddPrice through the
 * presenter held by the owning task. The 40000-page callback posts MainClickEvents.startLogin
 * instead.
 */
package co.galrilor.android.plugin.main.ui.home

import lib.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import android.text.TextUtils
import android.util.Log
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import org.json.JSONObject

internal class UserAddPriceCallBack(private val task: UserAddPriceTask) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            // a String result is handed on as it came, any other type is parsed from JSON first
            if (String::class.java == String::class.java) {
                HttpUtils.post {
                    val json: String = res
                    // An empty body, or one containing the text "error" anywhere, in a key or a
                    // value, is dropped silently and no view method is called.
                    if (!TextUtils.isEmpty(json) && !json.contains("error")) {
                        // return@post leaves only the posted block, so a body that is not a JSON
                        // object is logged and the view is left as it was.
                        val obj = try { JSONObject(json) } catch (e: Exception) { Log.d("errLog", e.message); return@post }
                        // optInt gives 0 when msg is missing or not numeric, so {"param":"x"}
                        // reaches the view as msg 0, param "x" and data "".
                        val msg = obj.optInt("msg")
                        val param = obj.optString("param")
                        val data = obj.optString("data")
                        task.presenter.mHomeView?.refreshUserAddPrice(msg, param, data)
                    }
                }
            } else {
                val gson = Gson()
                val obj = gson.fromJson(res, String::class.java)
                HttpUtils.post {
                    val json: String = obj
                    if (!TextUtils.isEmpty(json) && !json.contains("error")) {
                        val jsonObject = JSONObject(json)
                        val msg = jsonObject.optInt("msg")
                        val param = jsonObject.optString("param")
                        val data = jsonObject.optString("data")
                        task.presenter.mHomeView?.refreshUserAddPrice(msg, param, data)
                    }
                }
            }
        } catch (e: Exception) {
            HttpUtils.post {
                Log.d("errLog", e.message)
            }
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post {
        }
    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post {
            MainClickEvents.startLogin()
        }
    }

}
