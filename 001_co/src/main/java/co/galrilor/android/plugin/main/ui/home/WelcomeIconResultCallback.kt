/*
 * Applies a parsed welcome-icon result. If msg is 0, non-null data is passed to
 * refreshWelcomeIcon; any other msg dismisses loading.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.ui.home.data.model.SysBannerResult

class WelcomeIconResultCallback(private val callback: WelcomeIconHttpCallBack, private val value: Any?) :
    () -> Unit {
    override fun invoke() {
        (value as SysBannerResult?)?.apply {
            if (msg == 0) {
                // When msg is 0 but data is null, nothing happens and loading is not dismissed.
                data?.let { callback.request.presenter.mHomeView?.refreshWelcomeIcon(it);  }
            } else {
                callback.request.presenter.mHomeView?.dismissLoading(param)
            }
        }
    }

}
