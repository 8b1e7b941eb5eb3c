/*
 * Handles a win-list response that threw while being parsed: it logs the exception and has the
 * home view load its cached list.
 */
package co.galrilor.android.plugin.main.ui.home

import android.util.Log

class UserWinErrorCallback(private val callback: UserWinHttpCallBack, private val e: Exception) :
    () -> Unit {
    override fun invoke() {
        Log.d("errLog", e.message)
        callback.request.presenter.mHomeView?.loadUserWinCache()
    }

}
