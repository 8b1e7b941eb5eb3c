/*
 * Reads string values from the application's manifest meta-data.
 */
package co.galrilor.android.plugin.main.utils

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import co.galrilor.android.commonlib.utils.CommonInit

object MateUtils {
    /**
     * 从Manifest中取出key的值
     */
    fun getMate(key: String): String {

        // Returns an empty string when the key is missing, the value is not a string, or the
        // lookup throws. The exception is only printed.
        var value = ""
        try {
            val packageManager = CommonInit.ctx.packageManager
            if (packageManager != null) {
                val applicationInfo: ApplicationInfo? =
                    packageManager.getApplicationInfo(CommonInit.ctx.packageName, PackageManager.GET_META_DATA)
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    value = applicationInfo.metaData.getString(key) ?: ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return value
    }
}
