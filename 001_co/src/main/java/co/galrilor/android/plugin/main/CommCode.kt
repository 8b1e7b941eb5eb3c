/*
 * Handles login: a lambda opens the user plugin's login screen, and writeUserInfo replaces cached
 * user fields with those in a response's data object.
 */
package co.galrilor.android.plugin.main

import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.test.login.CacheFile
import co.galrilor.android.test.login.LoginUtil
import com.qihoo360.replugin.RePlugin
import com.qihoo360.replugin.sdk.binder.ICache
import org.json.JSONObject

/**
 *     desc  : 登录相关
 */
val jumpLogin: () -> Unit = {
    val customIntent = RePlugin.createIntent("co.galrilor.android.plugin.user", "com.galrilor.android.plugin.user.login.LoginActivity")
    RePlugin.startActivity(CommonInit.ctx, customIntent)
}

fun writeUserInfo(obj: JSONObject) {
    // Old User entries are cleared locally, and remotely when the binder is found, before new ones
    // are written.
    CacheFile.removeFileByModel("User")
    val remoteCache = RePlugin.fetchBinder("a.b.c.d.e.cache", "ICache")
    remoteCache?.let {
        ICache.Stub.asInterface(it).removeModelSpFile("User")
    }
    val data = obj.getJSONObject("data")
    for (key in data.keys()) {
        try {
            //如果有参数，就存进去
            if (key.isNotEmpty()) {
                val`val` = data.get(key)
                // Each field is stored under "User-" plus its key, so "id" becomes "User-id"; a
                // field that throws is skipped.
                LoginUtil.setCacheValue("User-$key", "" + `val`.toString())
            }
        } catch (ex: Exception) {

        }
    }
}
