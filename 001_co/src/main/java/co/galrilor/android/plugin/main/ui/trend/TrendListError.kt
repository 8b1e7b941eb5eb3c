/*
 * Action for an exception while handling a successful response, which only logs the message.
 */
package co.galrilor.android.plugin.main.ui.trend

import android.util.Log

internal class TrendListError(
    private val callback: TrendListCallback,
    private val e: Exception
) : () -> Unit {
    override fun invoke() {
        Log.d("errLog", e.message)
    }
}
