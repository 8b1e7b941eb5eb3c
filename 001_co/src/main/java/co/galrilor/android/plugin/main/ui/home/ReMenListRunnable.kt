/*
 * Starts the request by wrapping itself in a ReMenListCallBack and sending bx through the IHttp
 * binder when one is given, or through the exec extension when it is null.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.TimeCacheConf
import lib.http.ext.exec

import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean

/**
 * Holds the state that later tasks reach through callBack.runnable: tc for caching, presenter for
 * the view, and bean for the success call.
 */
class ReMenListRunnable(
    private val iHttpBinder: IHttp?,
    val bx: BXRequest,
    val tc: TimeCacheConf,
    val presenter: HomePresenter,
    caller: HomePresenter,
    val bean: HomeSpeciesBean
) : Runnable {
    override fun run() {
        val callBack = ReMenListCallBack(this)
        if (iHttpBinder == null) {
            bx.exec(callBack)
        } else {
            iHttpBinder.callHttp(bx, callBack)
        }
    }
}
