/*
 * Reads two on/off flags from a developer tool config content provider through RePlugin's provider
 * client, and reduces a list of plugin records to one per package name. Both flag readers query
 * the same config URI and columns and differ only in the name they select.
 */
package co.galrilor.android.plugin.main.utils

import android.annotation.SuppressLint
import android.net.Uri
import com.qihoo360.replugin.RePlugin
import com.qihoo360.replugin.loader.p.PluginProviderClient
import com.qihoo360.replugin.model.PluginInfo

object Pu {

    // 读取开发工具配置中的插件开关
    @SuppressLint("Recycle")
    fun providerPluginSwitch(): Boolean {
        // A row whose code column is "true" makes the result true; no rows, a null cursor or any
        // exception gives false.
        return try {
            var mCount = false
            val uri = Uri.parse("content://a.b.c.d.e.dev.tool/config")
            val projection = arrayOf("code")
            val selection = "name=?"
            val selectionArgs = arrayOf("plugin_dev")
            RePlugin.getPluginContext().contentResolver
            PluginProviderClient.query(RePlugin.getPluginContext(), uri, projection, selection, selectionArgs, null)
                ?.use { cursor ->
                    while (cursor.moveToNext()) {
                        mCount = mCount or ("true" == cursor.getString(0))
                    }
                }
            mCount
        } catch (e: Exception) {
            false
        }

    }

    // 读取开发工具配置中的插件名称显示开关
    @SuppressLint("Recycle")
    fun providerPluginNameShow(): Boolean {
        // Works like providerPluginSwitch, but selects the plugin_name_show row instead of
        // plugin_dev.
        return try {
            var mCount = false
            val uri = Uri.parse("content://a.b.c.d.e.dev.tool/config")
            val projection = arrayOf("code")
            val selection = "name=?"
            val selectionArgs = arrayOf("plugin_name_show")
            RePlugin.getPluginContext().contentResolver
            PluginProviderClient.query(RePlugin.getPluginContext(), uri, projection, selection, selectionArgs, null)
                ?.use { cursor ->
                    while (cursor.moveToNext()) {
                        mCount = mCount or ("true" == cursor.getString(0))
                    }
                }

            mCount
        } catch (e: Exception) {
            false
        }
    }

    // 同一包名只保留版本最高的插件
    fun handlerPluginInfos(infos: List<PluginInfo>): List<PluginInfo> {

        // Keyed by package name; a later entry replaces the kept one when its version is greater
        // or equal, so among equal versions the last one in the list wins.
        val mapInfos = HashMap<String, PluginInfo>()
        for(it in infos){
            if (!mapInfos.containsKey(it.packageName)) {
                mapInfos[it.packageName] = it
            } else if (mapInfos.containsKey(it.packageName)) {
                val item = mapInfos[it.packageName]
                if (item!!.version <= it.version) {
                    mapInfos.remove(it.packageName)
                    mapInfos[it.packageName] = it
                }
            }
        }

        // Output order follows the HashMap's key order, not the input order. Example: a v1, b v2,
        // a v3 gives a v3 and b v2.
        val list = mapInfos.keys.map {
            mapInfos[it]!!
        }

        mapInfos.clear()
        return list
    }
}
