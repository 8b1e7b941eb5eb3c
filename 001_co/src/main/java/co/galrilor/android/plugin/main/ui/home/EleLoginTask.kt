/*
 * When run, sends the request through the HTTP binder with a callback that holds this task.
 * Nothing is sent if the binder is null.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp

class EleLoginTask(
    val iHttpBinder: IHttp?,
    val bxRequest: BXRequest,
    val presenter: HomePresenter,
    val typeInlined: String
) : Runnable {
    override fun run() {
        iHttpBinder?.callHttp(bxRequest, EleLoginCallback(this))
    }
}
