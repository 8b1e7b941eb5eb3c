/*
 * Sets a TimeCacheConf to defaults: a five-minute cache window, and expired cached data is not
 * shown first.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.bean.TimeCacheConf

internal object TimeCacheConfDefaults : (TimeCacheConf) -> Unit {
    override fun invoke(tc: TimeCacheConf) {
        //缓存时长为5*60*1000
        tc.tms = 5 * 60 * 1000L
        //过期后不先显示缓存数据
        tc.showFirst = false
    }
}
