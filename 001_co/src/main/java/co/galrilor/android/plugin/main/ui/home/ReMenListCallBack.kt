/*
 * Receives the HTTP outcome of the request started by ReMenListRunnable and turns each case into a
 * task handed to HttpUtils.post. A parsed result goes to ReMenListObjectSuccess, a transport
 * failure to ReMenListFail, a parse error to ReMenListFailure, and the on40000Page case to
 * ReMenListLogin.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.utils.HttpUtils

import com.google.gson.Gson

/**
 * Later tasks reach the presenter, cache config and bean through this runnable field.
 */
class ReMenListCallBack(val runnable: ReMenListRunnable) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            if (BaseStringResult::class.java == String::class.java) {
                HttpUtils.post(
                    ReMenListStringSuccess(
                        res,
                        this
                    )
                )
            } else {
                // Gson throws on malformed JSON, so a bad body lands in the catch below instead of
                // reaching the view.
                val baseStringResult: BaseStringResult =
                    Gson().fromJson(res, BaseStringResult::class.java)
                HttpUtils.post(
                    ReMenListObjectSuccess(
                        this,
                        baseStringResult
                    )
                )
            }

        } catch (e: Exception) {
            // Any exception raised while parsing or posting still ends in an error shown on the
            // view.
            HttpUtils.post(
                ReMenListFailure(
                    this,
                    e
                )
            )
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post(
            ReMenListFail(
                this,
                errorString
            )
        )
    }

    /**
     * The request object is passed along, but only the login screen is opened.
     */
    override fun on40000Page(reqObj: String) {
        HttpUtils.post(
            ReMenListLogin(
                this,
                reqObj
            )
        )
    }
}
