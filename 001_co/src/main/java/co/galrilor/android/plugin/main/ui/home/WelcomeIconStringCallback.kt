/*
 * Handles the raw-string path of the welcome-icon response. The string is cast to SysBannerResult,
 * and then the same rules as the parsed path apply.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.ui.home.data.model.SysBannerResult

class WelcomeIconStringCallback(private val callback: WelcomeIconHttpCallBack, private val res: String?) :
    () -> Unit {
    override fun invoke() {
        val result = res as SysBannerResult
        result?.apply {
            if (msg == 0) {
                // Data is passed on only when it is not null. With msg 0 and null data, neither
                // refresh nor dismissLoading is called.
                data?.let {
                    callback.request.presenter.mHomeView?.refreshWelcomeIcon(it)
                }
            } else {
                callback.request.presenter.mHomeView?.dismissLoading(param)
            }
        }
    }

}
