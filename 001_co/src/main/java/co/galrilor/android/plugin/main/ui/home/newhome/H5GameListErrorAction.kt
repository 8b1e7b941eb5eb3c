/*
 * Logs the exception and closes the owner presenter's loading view with a fixed format-error
 * message.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.util.Log

class H5GameListErrorAction(
    private val owner: H5GameListRemoteResult,
    private val e: Exception,
) : Function0<Unit> {
    override fun invoke() {
        Log.d("errLog", e.message)
        owner.callback.presenter.mView.dismissLoading("数据格式转换异常！")
    }
}
