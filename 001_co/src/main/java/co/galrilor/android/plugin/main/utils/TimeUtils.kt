package co.galrilor.android.plugin.main.utils

var TIME_10: Long = 10000L

var TIME_30: Long = 30000L

fun isOverstep(endTime: Long, currTime: Long, checkTime: Long): Boolean {
    if (endTime == 0L || currTime == 0L) return false
    val diff = currTime - endTime
    if (diff <= 0) return false else if (diff >= checkTime) return true
    return false
}
