/*
 * Shows a fixed error message on the home view when the request fails.
 */
package co.galrilor.android.plugin.main.ui.home

class ReMenListFail(
    val callBack: ReMenListCallBack,
    private val errorString: String
) : () -> Unit {
    override fun invoke() {
        callBack.runnable.presenter.mHomeView!!.showError("请求失败")
    }
}
