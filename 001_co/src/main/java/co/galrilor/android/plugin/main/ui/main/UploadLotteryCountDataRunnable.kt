/*
 * Starts the upload HTTP call through the IHttp binder. It exposes presenter so
 * UploadLotteryCountDataCallBack can reach the view from the response.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp

class UploadLotteryCountDataRunnable(private val httpBinder: IHttp?,
                                     private val request: BXRequest,
                                     val presenter: MainPresenter): Runnable{
    override fun run() {
        // Nothing is sent if the binder is null.
        httpBinder?.callHttp(request, UploadLotteryCountDataCallBack(this@UploadLotteryCountDataRunnable))
    }
}
