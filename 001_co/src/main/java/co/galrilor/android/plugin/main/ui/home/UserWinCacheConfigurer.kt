/*
 * Configures a cache to keep results for five minutes (300000 ms) and show cached data first.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf

object UserWinCacheConfigurer : (TimeCacheConf) -> Unit {
    override fun invoke(tc: TimeCacheConf) {
        // 缓存 5 分钟
        tc.tms = 5 * 60 * 1000L
        // 有缓存先显示缓存
        tc.showFirst = true
    }

}
