/*
 * Sets a cache configuration to a five-minute lifetime (5 × 60 × 1000 = 300000 ms) with showFirst
 * turned off.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf

internal object SortCacheConfig : (TimeCacheConf) -> Unit {
    override fun invoke(c: TimeCacheConf) {
        c.tms = 5 * 60 * 1000L
        c.showFirst = false
    }
}
