/*
 * Handles the response to the upload started by UploadLotteryCountDataRunnable. It parses the body
 * as a JSON object, and when its integer msg is non-zero it passes the param string to
 * dismissLoading on the presenter's view. Parsing runs inside the block given to HttpUtils.post,
 * so JSON errors are swallowed there. The 40000 case posts MainClickEvents.startLogin.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import org.json.JSONObject

class UploadLotteryCountDataCallBack(private val runnable: UploadLotteryCountDataRunnable): HttpCallBack.Stub(){
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            if(String::class.java == String::class.java){
                HttpUtils.post {
                    // An empty body ends the block without touching the view.
                    if (res.isEmpty()) return@post
                    try {
                        val resObj = JSONObject(res)
                        // optInt yields 0 when msg is missing or not numeric. So {} or {"msg":0}
                        // call nothing, while {"msg":1,"param":"x"} calls dismissLoading("x").
                        if (resObj.optInt("msg") != 0) {
                            // If mView is null, the safe call skips the update silently.
                            runnable.presenter.mView?.dismissLoading(resObj.optString("param"))
                        }
                    } catch (e: Exception) {
                    }
                }
            }else{
                val resObj: String =  Gson().fromJson(res, String::class.java)
                HttpUtils.post {
                    if (resObj.isEmpty()) return@post
                    try {
                        val jsonObject = JSONObject(resObj)
                        if (jsonObject.optInt("msg") != 0) {
                            runnable.presenter.mView?.dismissLoading(jsonObject.optString("param"))
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }catch (e: Exception){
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
