/*
 * Runnable that sends the stored win-list request through the IHttp binder, attaching a new
 * UserWinHttpCallBack that leads back to this request.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp

class UserWinHttpRequest(private val iHttpBinder: IHttp?, private val bxRequest: BXRequest,
                       val presenter: HomePresenter, receiver: HomePresenter) : Runnable {
    override fun run() {
        iHttpBinder?.callHttp(bxRequest, UserWinHttpCallBack(this))
    }

}
