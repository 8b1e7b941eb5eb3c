/*
 * Does the same banner handling as SystemBannerResultHandler, but takes the reply as a String and
 * casts it to a non-null SysBannerResult before reading msg and data.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.ui.home.data.model.SysBannerResult
import co.galrilor.android.plugin.main.utils.HomeCommutils

internal class SystemBannerSuccess(
    private val owner: SystemBannerCallBack,
    private val res: String
) : () -> Unit {
    override fun invoke() {
        val it = res as SysBannerResult
        if (null != it) {
            // With msg 0, null or empty data requests other user wins; otherwise the banner is
            // refreshed with true and saved through HomeCommutils. Any other msg hands param to
            // dismissLoading.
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
