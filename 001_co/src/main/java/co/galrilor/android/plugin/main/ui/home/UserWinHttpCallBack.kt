/*
 * Receives the outcome of the win-list request and turns each outcome into a follow-up object
 * passed to HttpUtils.post. A parsed body, a parse error, a failure and the on40000Page signal
 * each get their own callback class. Every follow-up keeps a reference to this callback, so it can
 * reach the request and its presenter.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils

import co.galrilor.android.plugin.main.ui.home.data.model.UserWinListResult

import com.google.gson.Gson

class UserWinHttpCallBack(val request: UserWinHttpRequest) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            // Compares the model class with String to decide whether the body goes on as a raw
            // string or is parsed first.
            if (UserWinListResult::class.java == String::class.java) {
                HttpUtils.post(UserWinStringCallback(this, res))
            } else {
                // Malformed JSON makes Gson throw here, which sends control to the error callback
                // instead of the result callback.
                val json: UserWinListResult = Gson().fromJson(res, UserWinListResult::class.java)
                HttpUtils.post(UserWinResultCallback(this, json))
            }
        } catch (e: Exception) {
            HttpUtils.post(UserWinErrorCallback(this, e))
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post(UserWinFailCallback(this, errorString))
    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post(UserWinLoginCallback(this, reqObj))
    }
}
