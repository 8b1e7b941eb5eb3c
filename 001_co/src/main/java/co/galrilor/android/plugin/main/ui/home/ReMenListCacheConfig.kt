/*
 * Sets a 300,000 ms (five-minute) cache lifetime and turns off showing cached data first.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf

object ReMenListCacheConfig : (TimeCacheConf) -> Unit {
    override fun invoke(conf: TimeCacheConf) {
        conf.apply {
            tms = 1000 * 60 * 5
            showFirst = false
        }
    }
}
