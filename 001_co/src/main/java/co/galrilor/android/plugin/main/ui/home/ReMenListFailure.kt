/*
 * Logs the exception message under the errLog tag, using an empty string if the message is null,
 * then shows a fixed error.
 */
package co.galrilor.android.plugin.main.ui.home

import android.util.Log

class ReMenListFailure(
    val callBack: ReMenListCallBack,
    private val e: Exception
) : () -> Unit {
    override fun invoke() {
        Log.d("errLog", (e.message ?: ""))
        callBack.runnable.presenter.mHomeView!!.showError(
            "请求失败"
        )
    }
}
