package co.galrilor.tools

import android.content.Context
import java.io.File

/** Strings cached in files by key, optionally expiring after some seconds. */
class ACache private constructor(private val dir: File) {
    fun put(key: String, value: String) = file(key).writeText(value)

    fun put(key: String, value: String, saveTimeSeconds: Int) =
        put(key, EXP + (System.currentTimeMillis() + saveTimeSeconds * 1000L) + "\n" + value)

    fun getAsString(key: String): String? {
        val f = file(key)
        if (!f.exists()) return null
        val s = f.readText()
        if (!s.startsWith(EXP)) return s
        val n = s.indexOf('\n')
        if (s.substring(EXP.length, n).toLong() >= System.currentTimeMillis()) return s.substring(n + 1)
        f.delete()
        return null
    }

    private fun file(key: String) = File(dir, "" + key.hashCode())

    companion object {
        private const val EXP = "\u0000expires:"

        fun get(ctx: Context) = ACache(ctx.externalCacheDir ?: ctx.cacheDir)
    }
}
