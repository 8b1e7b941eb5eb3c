/*
 * Handles the on40000Page signal for the welcome-icon request by starting the login flow through
 * MainClickEvents.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.utils.MainClickEvents

class WelcomeIconLoginCallback(private val callback: WelcomeIconHttpCallBack, private val reqObj: String?) :
    () -> Unit {
    override fun invoke() {
        //登陆失效
        MainClickEvents.startLogin()
    }
}
