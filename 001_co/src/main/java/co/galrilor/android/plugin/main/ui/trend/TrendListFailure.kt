/*
 * Action for a failed request that passes the error text, or an empty string when null, to the
 * view's dismissLoadingView.
 */
package co.galrilor.android.plugin.main.ui.trend

internal class TrendListFailure(
    private val callback: TrendListCallback,
    private val errorString: String?
) : () -> Unit {
    override fun invoke() {
        callback.request.presenter.mView?.dismissLoadingView(errorString.orEmpty())
    }
}
