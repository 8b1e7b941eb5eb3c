/*
 * Defines the logout MVP contract: the presenter submits the logout, and the view receives either
 * success or an error message.
 */
package co.galrilor.android.plugin.main.ui.me.setting

import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

class LogoutContract {

    interface Presenter : BasePresenter{
        fun submitedLogout()
    }

    interface View : BaseView<Presenter>{
        fun logoutResultOk()

        fun showError(meesage: String?)
    }
}
