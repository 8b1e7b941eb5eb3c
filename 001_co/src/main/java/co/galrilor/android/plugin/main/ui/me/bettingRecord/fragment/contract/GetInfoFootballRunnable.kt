/*
 * Does the same for the football record: it sends bx through iHttpBinder, or through exec when
 * that is null, with a FootballCallBack that reports to the presenter.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

class GetInfoFootballRunnable(private val iHttpBinder: IHttp?, private val bx: BXRequest, val presenter: BettingAllPresenter) : Runnable {
    override fun run() {
        val callBack = FootballCallBack(this)
        when (iHttpBinder) {
            null -> exec(bx, callBack)
            else -> iHttpBinder.callHttp(bx, callBack)
        }
    }
}
