/*
 * When run, sends the request through the HTTP client, if one is set, with a SystemBannerCallBack
 * holding this runnable.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp

class SystemBannerRunnable(private val http: IHttp?,
                           private val request: BXRequest,
                           private val presenter: HomePresenter) : Runnable {
    override fun run() {
        http?.callHttp(request, SystemBannerCallBack(this))
    }

}
