/*
 * Logs the request exception and falls back to the home view's cached win list.
 */
package co.galrilor.android.plugin.main.ui.home

import android.util.Log

class UserWinCacheError(private val presenter: HomePresenter,private val e:Exception):()-> Unit {
    override fun invoke() {
        Log.d("errLog",e.message)
        presenter.mHomeView?.loadUserWinCache()//读取缓存
    }
}
