/*
 * Action for the not-logged-in response that starts login and ignores the stored callback and
 * reqObj.
 */
package co.galrilor.android.plugin.main.ui.trend

import co.galrilor.android.plugin.main.utils.MainClickEvents

internal class TrendListLoginRequired(
    private val callback: TrendListCallback,
    private val reqObj: String
) : () -> Unit {
    override fun invoke() {
        MainClickEvents.startLogin()
    }
}
