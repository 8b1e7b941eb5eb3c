/*
 * Runnable that sends the stored request through the HTTP binder, if non-null, with a callback
 * that updates the presenter's view.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp

class MainPresenterGetUserSignedLogTask (private val iHttpBinder: IHttp?, private val bxRequest: BXRequest, val presenter: MainPresenter) : Runnable {
    override fun run() {
        iHttpBinder?.callHttp(bxRequest, MainPresenterGetUserSignedLogCallBack(this))
    }
}
