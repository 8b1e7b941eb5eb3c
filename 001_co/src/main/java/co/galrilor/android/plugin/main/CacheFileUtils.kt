/*
 * Reads small text values cached as files, one file per key, kept in the external cache directory
 * when usable and in the internal one otherwise.
 */
package co.galrilor.android.plugin.main

import android.os.Environment
import co.galrilor.android.commonlib.utils.CommonInit
import java.io.File

object CacheFileUtils {

    fun getCacheFileValue(key: String, defVal: String): String {
        var result = defVal
        try {
            val cacheFile = getACacheFile(key)
            if (cacheFile.exists()) {
                result = cacheFile.readText()
            }
        } catch (ex: Exception) {
            result = ""
        }

        return result
    }

    /**
     * 获取预绑定参数
     */
    fun getOpenBindParam(): String {
        return getCacheFileValue("open_install_bind_param", "")
    }


    fun getACacheFile(key: String): File {
        // The file name is the key's hashCode in decimal, so "a" maps to "97"; keys with equal
        // hashes share a file.
        return File(getCacheDir(), "" + key.hashCode())
    }

    private fun getCacheDir(): String {
        // External storage is used if mounted or not removable.
        val p = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() ||
            !Environment.isExternalStorageRemovable()) {
            CommonInit.ctx.externalCacheDir.path
        } else {
            CommonInit.ctx.cacheDir.path
        }
        return p
    }

}
