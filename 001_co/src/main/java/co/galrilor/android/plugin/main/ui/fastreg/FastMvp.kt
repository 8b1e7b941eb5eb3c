/*
 * Contract for a quick-registration screen: P requests a verification code, submits name, password
 * and code, and tears down; V receives the base64 image or the result messages.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import co.galrilor.ui.tocleanmvp.base.BasePresenter

interface FastMvp : BasePresenter {
    interface P {
        fun getVeriCode()
        fun upQuickUser(userName: String, pwd: String, vcode: String)
        fun onDestory()
    }

    interface V {
        fun onVeriCodeSuccess(base64_bitmap: String)
        fun error(msg: String)
        fun verError(msg: String)
        fun upError(msg: String)
        fun upSucc(msg: String)
    }
}
