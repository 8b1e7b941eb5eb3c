/*
 * Starts the login flow through MainClickEvents when invoked; reqObj is not consulted.
 */
package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.plugin.main.utils.MainClickEvents

internal class LotteryCountStartLogin(private val reqObj: String?) : () -> Unit{
    override fun invoke() {
        MainClickEvents.startLogin()
    }

}
