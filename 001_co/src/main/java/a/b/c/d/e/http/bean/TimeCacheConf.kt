package a.b.c.d.e.http.bean

/** Response-cache policy: lifetime [tms] in ms (-1 = no cache read), [showFirst] a stale entry, cache key [cKey]. */
class TimeCacheConf(init: TimeCacheConf.() -> Unit) {
    var tms = 5 * 60 * 1000L
    var showFirst = false
    var cKey = ""

    init {
        init()
    }
}
