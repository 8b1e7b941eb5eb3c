/*
 * Runnable that sends the BXRequest with a new GetServiceUrlCallBack, through the IHttp binder
 * when present, otherwise through the local exec extension.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

class GetServiceUrlRequest(private val iHttpBinder:IHttp?, private val bx: BXRequest): Runnable {
    override fun run() {
        val callBack = GetServiceUrlCallBack(this)
        if (iHttpBinder == null) {
            exec(bx, callBack)
        } else {
            iHttpBinder.callHttp(bx, callBack)
        }
    }
}
