/*
 * Posted task that treats its value as a SignModel and routes the result to the presenter's view.
 * Msg 0 with data refreshes the signed log. Msg 0 without data, or any other msg, dismisses
 * loading.
 */
package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.plugin.main.ui.me.data.model.SignBean
import co.galrilor.android.plugin.main.ui.me.data.model.SignModel

class UserSignedLogParsed(val callback: UserSignedLogCallBack, private val value: Any?): (() -> Unit) {
    override fun invoke() {
        // The value must be a SignModel; a null value or any other type throws here.
        var loadData = value as SignModel
        when (loadData.msg) {
            0 -> {
                if (loadData.data != null) {
                    callback.request.presenter.mView?.refreshUserSignedLog(loadData.data as SignBean)
                } else {
                    callback.request.presenter.mView?.dismissLoading()
                }
            }
            else -> {
                // A non-zero msg passes loadData.param on to the view's dismissLoading.
                callback.request.presenter.mView?.dismissLoading(loadData.param)
            }
        }
    }
}
