/*
 * Runnable that sends the stored request through the HTTP binder, doing nothing when the binder is
 * null.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp

class MainPresenterGetServiceUrlTask (private val iHttpBinder: IHttp?, val bxRequest: BXRequest) : Runnable {

    override fun run() {
        iHttpBinder?.callHttp(bxRequest, MainPresenterGetServiceUrlCallBack(this))
    }

}
