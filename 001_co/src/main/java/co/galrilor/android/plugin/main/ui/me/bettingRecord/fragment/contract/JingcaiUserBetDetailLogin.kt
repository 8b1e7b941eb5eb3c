/*
 * A zero-argument function object whose invocation calls MainClickEvents.startLogin to begin the
 * login flow.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import co.galrilor.android.plugin.main.utils.MainClickEvents

class JingcaiUserBetDetailLogin(private val callback: JingcaiUserBetDetailCallBack, private val reqObj: String) : () -> Unit {

    override fun invoke() {
        MainClickEvents.startLogin()
    }
}
