/*
 * Callbacks to show and hide a loading view; neither takes an argument.
 */
package co.galrilor.android.plugin.main.ui.trend

interface ILoadingListener {
    fun showLoadingView()
    fun dismissLoadingView()
}
