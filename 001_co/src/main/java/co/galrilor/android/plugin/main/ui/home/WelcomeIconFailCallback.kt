/*
 * Runs for a failed welcome-icon request; its empty body leaves the view as it was.
 */
package co.galrilor.android.plugin.main.ui.home

class WelcomeIconFailCallback(
    private val callback: WelcomeIconHttpCallBack,
    private val errorString: String?
) : () -> Unit {
    override fun invoke() {
    }
}
