package co.galrilor.android.test.login

import android.content.Context
import co.galrilor.android.commonlib.utils.CommonInit

/** Persistent response cache: key -> (save time in ms, JSON). */
object HttpCache {
    private val sp get() = CommonInit.ctx.getSharedPreferences("http-cache", Context.MODE_PRIVATE)

    /** Calls [cb] at once with the stored JSON ("" when none) and its save time. */
    fun readJsonVal(key: String, cb: (String, Long) -> Unit) {
        val v = sp.getString(key, "0:")!!
        cb(v.substringAfter(':'), v.substringBefore(':').toLong())
    }

    fun writeJsonVal(key: String, json: String) = sp.edit().putString(key, "${System.currentTimeMillis()}:$json").apply()

    fun saveJsonVal(key: String, json: String) = writeJsonVal(key, json)
}
