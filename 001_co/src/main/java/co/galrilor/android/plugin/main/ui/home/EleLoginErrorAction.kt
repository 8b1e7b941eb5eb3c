/*
 * Logs the exception's message, then ends the home view's loading state with a request-failed
 * message when a view is attached.
 */
package co.galrilor.android.plugin.main.ui.home

import android.util.Log

class EleLoginErrorAction(private val callback: EleLoginCallback, private val e: Exception) : ()->Unit{
    override fun invoke() {
        Log.d("errLog",e.message)
        callback.runnable.presenter.mHomeView?.apply {
            dismissLoading("请求失败!")
        }
    }
}
