/*
 * Receives the reply to a verification-code request. Errors reach the view through verError: a
 * timeout shows a fixed message, and a failure passes the server's own error string.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import com.google.gson.Gson

internal class FastRegPreseterVeriCodeCallBack(private val task: FastRegPreseterVeriCodeRequest) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {

        try {
            when (ResVeriCode::class.java) {
                String::class.java ->
                    HttpUtils.post {
                        val resval = res

                    }
                else -> {
                    // Parsed before posting so that a malformed response lands in the catch below
                    val obj = Gson().fromJson<ResVeriCode>(res, ResVeriCode::class.java)
                    HttpUtils.post {
                        val resval = obj

                    }
                }
            }

        } catch (e: Exception) {
            // A parse failure only prints the stack trace; the view gets no verError call.
            HttpUtils.post {
                e.printStackTrace()

            }
        }

    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post {

            val requestObject = reqObj
            task.presenter.mView?.verError("获取验证码超时")
        }
    }

    /**
     * The server's error text goes to the view unchanged.
     */
    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post {

            val errorMessage = errorString
            task.presenter.mView?.verError(errorMessage)
        }
    }

}
