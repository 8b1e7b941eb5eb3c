/*
 * Groups a View and Presenter contract: presenter requests such as auto-login, sign-log fetch,
 * lottery-count upload and plugin update checks pair with view callbacks delivering sign data,
 * errors, login success and config refreshes.
 */
package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.plugin.main.ui.me.data.model.SignBean
import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

class MainContract {

    interface View : BaseView<Presenter> {
        fun refreshUserSignedLog(data: SignBean)
        fun showError(message: String)
        /**
         * 刷新应用配置信息
         */
        fun freshConfig(event: Boolean = true)

        fun refreshLoginSucc()

        /**
         * param defaults to an empty string, so callers may omit it.
         */
        fun dismissLoading(param: String = "")
    }

    interface Presenter : BasePresenter {
        fun getServiceUrl()

        fun autoLogin(uid: String, code: String)

        fun getUserSignedLog()

        fun uploadLotteryCountData(strList: String)

        fun checkPluginUpdate()
    }
}
