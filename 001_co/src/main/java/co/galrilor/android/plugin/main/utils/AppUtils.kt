/*
 * Reads two static fields of the host app's BuildConfig class through the RePlugin host class
 * loader, each only once on first access.
 */
package co.galrilor.android.plugin.main.utils

import com.qihoo360.replugin.RePlugin

val debugHost: Boolean by lazy {
    try {
        val mLoadHostClass = RePlugin.getHostClassLoader().loadClass("co.galrilor.android.app.host.BuildConfig")
        val mDebugField = mLoadHostClass.getField("DEBUG")
        return@lazy mDebugField.get(mLoadHostClass) as Boolean
    } catch (e: Exception) {
    }

    // A missing class or field, or a value of the wrong type, ends up here and gives false.
    false
}

val BuildTime: String by lazy {
    try {
        val mLoadHostClass = RePlugin.getHostClassLoader().loadClass("co.galrilor.android.app.host.BuildConfig")
        val mDebugField = mLoadHostClass.getField("Build_Time")
        return@lazy mDebugField.get(mLoadHostClass) as String
    } catch (e: Exception) {
    }

    "0"
}
