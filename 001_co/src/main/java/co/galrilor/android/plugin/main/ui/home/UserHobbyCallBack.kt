/*
 * Routes the hobby request's replies to the home view. A body whose msg field reads "0" goes whole
 * to refreshUserHobbyUI, and any other msg sends the body to loadErrorUserHobby. Parse errors,
 * exceptions in onSuccess and onFail all call loadErrorUserHobby with an empty string, while the
 * 40000-page callback posts MainClickEvents.startLogin.
 */
package co.galrilor.android.plugin.main.ui.home

import lib.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import android.text.TextUtils
import android.util.Log
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import org.json.JSONObject

internal class UserHobbyCallBack(private val task: UserHobbyTask) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            // a String result is handed on as it came, any other type is parsed from JSON first
            if (String::class.java == String::class.java) {
                HttpUtils.post {
                    val json: String = res
                    // An empty body, or one containing "error" anywhere, reaches neither view
                    // method, unlike a failed request.
                    if (!TextUtils.isEmpty(json) && !json.contains("error")) {
                        val msg = try {
                            JSONObject(json).optString("msg")
                        } catch (e: Exception) {
                            Log.d("errLog", e.message)
                            task.presenter.mHomeView?.loadErrorUserHobby("")
                            return@post
                        }
                        // optString turns a number into text, so {"msg":0} and {"msg":"0"} both
                        // show the hobby UI. A missing msg reads as an empty string and goes to
                        // the error view with the full body.
                        if (msg == "0") {
                            task.presenter.mHomeView?.refreshUserHobbyUI(json)
                        } else {
                            task.presenter.mHomeView?.loadErrorUserHobby(json)
                        }
                    }
                }
            } else {
                val gson = Gson()
                val obj = gson.fromJson(res, String::class.java)
                HttpUtils.post {
                    val json: String = obj
                    if (!TextUtils.isEmpty(json) && !json.contains("error")) {
                        if (JSONObject(json).optString("msg") == "0") {
                            task.presenter.mHomeView?.refreshUserHobbyUI(json)
                        } else {
                            task.presenter.mHomeView?.loadErrorUserHobby(json)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            HttpUtils.post {
                Log.d("errLog", e.message)
                task.presenter.mHomeView?.loadErrorUserHobby("")
            }
        }
    }

    /**
     * A failed request ends the same way as an unparseable body: the error view is called with an
     * empty string.
     */
    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post {
            task.presenter.mHomeView?.loadErrorUserHobby("")
        }
    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post {
            MainClickEvents.startLogin()
        }
    }

}
