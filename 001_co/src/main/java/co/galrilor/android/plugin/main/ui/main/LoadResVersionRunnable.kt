/*
 * Starts one HTTP call through the IHttp binder, with a fresh LoadResVersionCallBack receiving its
 * outcome.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp

class LoadResVersionRunnable(private val httpBinder: IHttp?,
                             private val request: BXRequest): Runnable{
    override fun run() {
        // A null binder makes run do nothing, and no callback fires.
        httpBinder?.callHttp(request, LoadResVersionCallBack(this@LoadResVersionRunnable))
    }
}
