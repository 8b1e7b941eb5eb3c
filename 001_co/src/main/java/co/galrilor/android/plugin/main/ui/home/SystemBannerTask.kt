/*
 * Runnable that sends one banner request with a new callback bound to itself, through the IHttp
 * binder when present, else through exec.
 */
package co.galrilor.android.plugin.main.ui.home

import lib.http.BXRequest
import lib.http.IHttp
import lib.http.ext.exec

class SystemBannerTask(private val iHttpBinder: IHttp?, private val bx: BXRequest,val presenter: HomePresenter) :
    Runnable {
    override fun run() {
        val callBack=SystemBannerCallBack(this)
        if (iHttpBinder == null)
            exec(bx, callBack)
        else
            iHttpBinder.callHttp(bx,callBack)
    }

}
