/*
 * Posted task that opens the login flow through MainClickEvents.startLogin when invoked, keeping
 * reqObj alongside the callback.
 */
package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.plugin.main.utils.MainClickEvents

class UserSignedLogLogin(val callback: UserSignedLogCallBack, private val reqObj: String): (() -> Unit) {
    override fun invoke() {
        var reqObj = reqObj
        MainClickEvents.startLogin()
    }
}
