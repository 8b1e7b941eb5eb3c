/*
 * When invoked, logs the failed bet-detail request's errorString at error level under the WILL
 * tag.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import android.util.Log

class JingcaiUserBetDetailFail(private val callback: JingcaiUserBetDetailCallBack, private val errorString: String) : () -> Unit {

    override fun invoke() {
        Log.e("WILL", errorString)
    }
}
