/*
 * After a failed win-list request, the home view reloads its cached list.
 */
package co.galrilor.android.plugin.main.ui.home

class UserWinCacheFail(private val presenter: HomePresenter,private val errorString: String):()-> Unit {
    override fun invoke() {

        presenter.mHomeView?.loadUserWinCache()//读取缓存
    }
}
