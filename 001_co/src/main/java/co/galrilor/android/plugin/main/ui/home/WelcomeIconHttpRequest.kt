/*
 * Runnable that sends the stored welcome-icon request through the IHttp binder and attaches a new
 * WelcomeIconHttpCallBack.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp

class WelcomeIconHttpRequest(private val iHttpBinder: IHttp?, private val bxRequest: BXRequest,
                       val presenter: HomePresenter) : Runnable {
    override fun run() {
        iHttpBinder?.callHttp(bxRequest, WelcomeIconHttpCallBack(this))
    }

}
