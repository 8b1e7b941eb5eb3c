/*
 * A Runnable that sends the verification-code request and hands its reply to the verification-code
 * callback. It calls the IHttp binder if present, and falls back to exec.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

internal class FastRegPreseterVeriCodeRequest(
        private val iHttpBinder: IHttp?,
        private val bx: BXRequest,
        val presenter: FastRegPreseter, presenter1: FastRegPreseter, presenter2: FastRegPreseter) : Runnable {

    override fun run() {
        val mCallBack = FastRegPreseterVeriCodeCallBack(this)
        if (iHttpBinder == null) {
            exec(bx, mCallBack)
        } else {
            iHttpBinder.callHttp(bx, mCallBack)
        }
    }
}
