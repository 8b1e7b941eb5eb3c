/*
 * Invoked when a request needs login; it starts the login flow through MainClickEvents.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.utils.MainClickEvents

class UserWinLogin(private val presenter: HomePresenter,private val reqObj: String):()-> Unit {
    override fun invoke() {
        MainClickEvents.startLogin()
    }
}
