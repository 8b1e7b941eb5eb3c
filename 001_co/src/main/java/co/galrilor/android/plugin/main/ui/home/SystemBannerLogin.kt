/*
 * Invoked for a banner request that needs login; it only starts the login flow through
 * MainClickEvents.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.utils.MainClickEvents

class SystemBannerLogin(
    private val owner: SystemBannerCallBack,
    private val reqObj: String
) : () -> Unit {
    override fun invoke() {
        MainClickEvents.startLogin()
    }

}
