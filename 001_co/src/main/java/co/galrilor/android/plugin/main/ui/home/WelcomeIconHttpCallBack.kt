/*
 * Receives the outcome of the welcome-icon request and hands each outcome to HttpUtils.post as its
 * own follow-up object. On success the body is parsed into SysBannerResult, unless the model class
 * equals String. A parse error goes to the error callback, onFail goes to the fail callback, and
 * on40000Page goes to the login callback.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils

import co.galrilor.android.plugin.main.ui.home.data.model.SysBannerResult

import com.google.gson.Gson

class WelcomeIconHttpCallBack(val request: WelcomeIconHttpRequest) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            if (SysBannerResult::class.java == String::class.java) {
                HttpUtils.post(WelcomeIconStringCallback(this, res))
            } else {
                // If Gson throws on a malformed body, the catch below posts the error callback
                // instead.
                val json: SysBannerResult = Gson().fromJson(res, SysBannerResult::class.java)
                HttpUtils.post(WelcomeIconResultCallback(this, json))
            }
        } catch (e: Exception) {
            HttpUtils.post(WelcomeIconErrorCallback(this, e))
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post(WelcomeIconFailCallback(this, errorString))
    }

    /**
     * This signal does not depend on the response body; it always leads to the login callback.
     */
    override fun on40000Page(reqObj: String) {
        HttpUtils.post(WelcomeIconLoginCallback(this, reqObj))
    }
}
