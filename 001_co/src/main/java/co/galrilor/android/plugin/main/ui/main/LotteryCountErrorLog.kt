/*
 * Logs the held exception's message under the errLog tag when invoked.
 */
package co.galrilor.android.plugin.main.ui.main

import android.util.Log

internal class LotteryCountErrorLog(private val e: Exception) : () -> Unit{
    override fun invoke() {
        Log.d("errLog", e.message)
    }

}
