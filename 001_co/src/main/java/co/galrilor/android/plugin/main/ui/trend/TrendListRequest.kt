/*
 * Runnable that sends one trend-list request with a fresh TrendListCallback, using the IHttp
 * binder when one is given and otherwise running the request through the exec extension.
 */
package co.galrilor.android.plugin.main.ui.trend

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

internal class TrendListRequest(
    private val iHttpBinder: IHttp?,
    private val bx: BXRequest,
    val presenter: TrendPresenter,
    val gameId: String
) :Runnable{
    override fun run() {
        val o = TrendListCallback(this)
        if(iHttpBinder==null){
            bx.exec(o)
        }else{
            iHttpBinder.callHttp(bx, o)
        }
    }
}
