/*
 * Turns the HTTP library's callbacks for a banner request into objects handed to HttpUtils.post: a
 * SysBannerResult parsed with Gson on success, the caught exception when that parsing throws, the
 * error string on failure, and the request string on the 40000-page callback.
 */
package co.galrilor.android.plugin.main.ui.home

import lib.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.SysBannerResult
import com.google.gson.Gson

class SystemBannerCallBack(val task: SystemBannerTask) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            // a String result is handed on as it came, any other type is parsed from JSON first
            if (SysBannerResult::class.java == String::class.java) {
                HttpUtils.post(
                    SystemBannerSuccess(this,res)
                )
            } else {
                // Malformed JSON throws inside this try, so it reaches the catch below and becomes
                // a SystemBannerError rather than escaping to the HTTP library.
                val gson = Gson()
                val obj = gson.fromJson(res, SysBannerResult::class.java)
                HttpUtils.post(
                   SystemBannerResultHandler(this,obj)

                )
            }
        } catch (e: Exception) {
            HttpUtils.post(
                SystemBannerError(this,e)

            )
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post(
           SystemBannerFail(this,errorString)

        )
    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post(
           SystemBannerLogin(this,reqObj)

        )
    }

}
