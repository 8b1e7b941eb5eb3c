/*
 * Runs one betting-record request for a BettingAllPresenter: it sends bx through iHttpBinder when
 * one is given, otherwise through exec, with a BettingCallBack that reports back to this
 * runnable's presenter.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

class GetInfoBettingRunnable(private val iHttpBinder: IHttp?,
                             private val bx: BXRequest,
                             val presenter: BettingAllPresenter) : Runnable {
    override fun run() {
        val callBack = BettingCallBack(this)
        when (iHttpBinder) {
            null -> exec(bx, callBack)
            else -> iHttpBinder.callHttp(bx, callBack)
        }
    }

}
