package co.galrilor.android.plugin.main.utils.appmanager.utils

import android.content.Context
import android.content.pm.PackageInfo

/** Version facts of the running app. */
object AppUpdateUtils {
    fun getPackageInfo(context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }

    fun getVersionCode(context: Context) = getPackageInfo(context)?.versionCode ?: 0

    fun getVersionName(context: Context): String = getPackageInfo(context)?.versionName ?: ""

    fun getAppName(context: Context) = context.applicationInfo.loadLabel(context.packageManager).toString()
}
