/*
 * Runs one request on whatever thread executes it. A GJCallBack wrapping this runnable goes
 * through the plugin binder when present, otherwise through local exec.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

class FootInfoRunnable(private val iHttpBinder: IHttp?, private val bx: BXRequest, val presenter: BettingFootPresenter) : Runnable {
    override fun run() {

        val callBack = GJCallBack(this)
        when (iHttpBinder) {
            null -> bx.exec(callBack)
            else -> iHttpBinder.callHttp(bx, callBack)
        }
    }
}
