/*
 * Fills a TimeCacheConf with a five-minute window, 5 * 60 * 1000 = 300000 ms, and sets showFirst
 * to true.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf

internal object SysNoticeConfig : (TimeCacheConf) -> Unit {
    override fun invoke(tc: TimeCacheConf) {
        tc.tms = 5 * 60 * 1000L
        tc.showFirst = true
    }
}
