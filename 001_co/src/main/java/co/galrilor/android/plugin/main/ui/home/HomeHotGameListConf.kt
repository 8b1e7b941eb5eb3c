/*
 * Sets the hot game list cache to live five minutes and to show stale entries first.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf

internal object HomeHotGameListConf : (TimeCacheConf) -> Unit {
    override fun invoke(conf: TimeCacheConf) {
        conf.tms = 5 * 60 * 1000L
        conf.showFirst = true         //开启首次显示缓存
    }
}
