/*
 * Logs the exception raised while handling the welcome-icon response under the errLog tag, and
 * changes nothing else.
 */
package co.galrilor.android.plugin.main.ui.home

import android.util.Log

class WelcomeIconErrorCallback(private val callback: WelcomeIconHttpCallBack, private val e: Exception) :
    () -> Unit {
    override fun invoke() {
        Log.d("errLog", e.message)

    }

}
