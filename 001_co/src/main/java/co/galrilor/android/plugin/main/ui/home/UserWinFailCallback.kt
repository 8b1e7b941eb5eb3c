/*
 * Handles a failed win-list request by having the home view, if present, load its cached win list
 * instead.
 */
package co.galrilor.android.plugin.main.ui.home

class UserWinFailCallback(
    private val callback: UserWinHttpCallBack,
    private val errorString: String?
) : () -> Unit {
    override fun invoke() {
        //加载本地缓存
        callback.request.presenter.mHomeView?.loadUserWinCache()
    }
}
