/*
 * Wraps LoginUtil's cache so that each getter or setter reads or writes one User- prefixed key,
 * and adds version and context helpers. isQuickUser is true only for a cached "1", and isUserTest
 * only for "2". getVersionName falls back to "1.0" when no package info or version name is found.
 */
package co.galrilor.android.plugin.main.utils

import android.content.Context
import android.content.pm.PackageInfo

import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.plugin.main.utils.appmanager.utils.AppUpdateUtils
import co.galrilor.android.test.login.LoginUtil

import com.qihoo360.replugin.RePlugin

fun setUserToken(value: String) {
    LoginUtil.setCacheValue("User-token", value)
}

fun setUserSessionkey(value: String) {
    LoginUtil.setCacheValue("User-session_key", value)
}

fun getUserPrice(): String {
    return LoginUtil.getCacheValue("User-price")
}

fun getUserLastGetPrice(): String {
    return LoginUtil.getCacheValue("User-last_get_price")
}


fun getUserTest(): String {
    return LoginUtil.getCacheValue("User-test")
}

// 获取用户 id
fun getUserUid(): String {
    // loginUserIsIdentical parses this value with toInt, so it must be an integer string there.
    return LoginUtil.getCacheValue("User-uid")
}

// 获取用户code
fun getUserCode(): String {

    return LoginUtil.getCacheValue("User-code")
}

// 获取用户头像
fun getUserHeadIcon(): String {
    return LoginUtil.getCacheValue("User-head_icon")
}

// 获取用户名称
fun getUserUserName(): String {
    return LoginUtil.getCacheValue("User-username")
}

fun getUserBankTypename(): String {
    return LoginUtil.getCacheValue("User-bank_typename")
}

fun getUserLevel(): String {
    return LoginUtil.getCacheValue("User-level")
}

fun isQuickUser(): Boolean {
    return LoginUtil.getCacheValue("User-isquick") == "1"
}

fun isUserTest(): Boolean {
    return getUserTest() == "2"
}

fun getVersionName(context: Context): String {
    val packageInfo: PackageInfo? = AppUpdateUtils.getPackageInfo(context)
    return packageInfo?.versionName ?: "1.0"
}

fun getPluginEnvContext(): Context {
    // Prefers the RePlugin host context, then the plugin context, and uses CommonInit.ctx when
    // both are null.
    var context = RePlugin.getHostContext()
    if (context == null) {
        context = RePlugin.getPluginContext()
    }
    return context ?: CommonInit.ctx
}
