/*
 * Applied to a TimeCacheConf, sets a 300000 ms lifetime and turns on showing cached data first.
 */
package co.galrilor.android.plugin.main.ui.home

import lib.http.bean.TimeCacheConf

internal object HotGameCacheConf : (TimeCacheConf) -> Unit {
    override fun invoke(conf: TimeCacheConf) {
        conf.tms = 5 * 60 * 1000L // 5 minutes
        conf.showFirst = true // show cached data first

    }

}
