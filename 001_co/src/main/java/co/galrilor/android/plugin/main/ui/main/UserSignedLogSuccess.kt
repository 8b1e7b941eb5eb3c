/*
 * Posted task that routes a SignModel to the presenter's view. Msg 0 with data calls
 * refreshUserSignedLog with the SignBean; msg 0 without data calls dismissLoading.
 */
package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.plugin.main.ui.me.data.model.SignBean
import co.galrilor.android.plugin.main.ui.me.data.model.SignModel

class UserSignedLogSuccess(val callback: UserSignedLogCallBack, private val res: String): (() -> Unit) {
    override fun invoke() {
        var loadData = res as SignModel
        when (loadData.msg) {
            0 -> {
                if (loadData.data != null) {
                    // mView is reached with ?., so every view call is skipped when the presenter
                    // has no view.
                    callback.request.presenter.mView?.refreshUserSignedLog(loadData.data as SignBean)
                } else {
                    callback.request.presenter.mView?.dismissLoading()
                }
            }
            else -> {
                // Any non-zero msg hands loadData.param to dismissLoading.
                callback.request.presenter.mView?.dismissLoading(loadData.param)
            }
        }
    }
}
