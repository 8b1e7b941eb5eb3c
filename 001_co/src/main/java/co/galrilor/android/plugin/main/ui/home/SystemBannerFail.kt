/*
 * Holds the error text of a banner request; invoking it does nothing.
 */
package co.galrilor.android.plugin.main.ui.home

class SystemBannerFail(
    private val owner: SystemBannerCallBack,
    private val errorString: String
) : () -> Unit {
    override fun invoke() {
        // 请求失败时不做处理
    }

}
