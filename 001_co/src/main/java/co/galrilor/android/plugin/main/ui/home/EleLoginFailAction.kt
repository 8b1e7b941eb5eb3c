/*
 * Ends the home view's loading state with a fixed request-failed message when a view is attached.
 */
package co.galrilor.android.plugin.main.ui.home

class EleLoginFailAction(private val callback: EleLoginCallback, private val errorString: String?) : ()->Unit{
    override fun invoke() {
        callback.runnable.presenter.mHomeView?.apply {
            dismissLoading("请求失败!")
        }
    }
}
