/*
 * Applies a banner result to the home view reached through owner.task.presenter. value is cast to
 * a nullable SysBannerResult, so a null value does nothing, and a value of any other type throws
 * ClassCastException.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.ui.home.data.model.SysBannerResult
import co.galrilor.android.plugin.main.utils.HomeCommutils

class SystemBannerResultHandler(
    private val owner: SystemBannerCallBack,
    private val value: Any
) : () -> Unit {
    override fun invoke() {
        val it = value as SysBannerResult?
        if (null != it) {
            // With msg 0, null or empty data asks for other user wins, while a non-empty list
            // refreshes the banner and is saved. Any other msg passes param to dismissLoading.
            if (it.msg == 0) {
                if (it.data == null || it.data!!.isEmpty()) {
                    owner.task.presenter.mHomeView?.getOtherUserWin()
                } else {
                    owner.task.presenter.mHomeView?.refreshBanner(it.data, true)
                    HomeCommutils.saveBanner(it.data)
                }
            } else {
                owner.task.presenter.mHomeView?.dismissLoading(it.param)
            }
        }
    }
}
