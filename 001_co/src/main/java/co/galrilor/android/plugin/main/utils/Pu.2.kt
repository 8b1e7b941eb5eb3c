package co.galrilor.android.plugin.main.utils

import android.annotation.SuppressLint
import android.net.Uri
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.CacheFileUtils
import com.qihoo360.replugin.RePlugin
import com.qihoo360.replugin.loader.p.PluginProviderClient
import com.qihoo360.replugin.model.PluginInfo
import java.util.UUID

object Pu {

    @SuppressLint("Recycle")
    fun providerPluginSwitch(): Boolean {
        var ret = false
        try {
            val uri = Uri.parse("content://a.b.c.d.e.dev.tool/config")
            val columns = arrayOf("code")
            val selection = "name=?"
            val selectionArgs = arrayOf("plugin_dev")
            val cursor = PluginProviderClient.query(
                RePlugin.getPluginContext(), uri, columns, selection, selectionArgs, null
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (cursor.getString(0) == "true") ret = true
                }
            }
        } catch (e: Exception) {
        }
        return ret
    }

    @SuppressLint("Recycle")
    fun providerPluginNameShow(): Boolean {
        var ret = false
        try {
            val uri = Uri.parse("content://a.b.c.d.e.dev.tool/config")
            val columns = arrayOf("code")
            val selection = "name=?"
            val selectionArgs = arrayOf("plugin_name_show")
            val cursor = PluginProviderClient.query(
                RePlugin.getPluginContext(), uri, columns, selection, selectionArgs, null
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (cursor.getString(0) == "true") ret = true
                }
            }
        } catch (e: Exception) {
        }
        return ret
    }

    fun handlerPluginInfos(infos: List<PluginInfo>): List<PluginInfo> {
        var map = HashMap<String, PluginInfo>()
        for (info in infos) {
            if (!map.containsKey(info.packageName)) {
                map[info.packageName] = info
                continue
            }
            if (map.containsKey(info.packageName)) {
                val pluginInfo = map[info.packageName]
                if (pluginInfo!!.version <= info.version) {
                    map.remove(info.packageName)
                    map[info.packageName] = info
                }
            }
        }
        var list = map.keys.mapTo(ArrayList(map.keys.size)) { map[it]!! }
        map.clear()
        return list
    }

    fun getUid(): String {
        var uid = Preference.spGetString(".localuuid", "")
        if (uid.isEmpty()) {
            uid = UUID.randomUUID().toString()
            Preference.spSetString(".localuuid", uid)
        }
        return uid
    }

    fun getAssetParam(): String {
        var ret = ""
        try {
            val open = RePlugin.getHostContext().assets.open("param.txt")
            if (open != null) ret = open.bufferedReader().use { it.readText() }
            else throw RuntimeException("Cannot open file: param.txt")
        } catch (e: Exception) {

        }
        return ret
    }

    fun getRegCode(): String {
        var code = getAssetParam()
        if (code.length == 0) code = CacheFileUtils.openBindParam
        if (code.isEmpty()) code = getBindParam()
        if (code.isEmpty()) code = getUrlCode()
        return code
    }


}
