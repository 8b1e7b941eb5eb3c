package co.galrilor.android.plugin.main.utils

import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.commonlib.utils.MD5
import co.galrilor.android.plugin.main.printLog
import co.galrilor.android.plugin.main.ui.main.data.P
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader
import com.qihoo360.replugin.RePlugin
import java.io.File
import android.annotation.SuppressLint
import android.net.Uri
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.CacheFileUtils
import com.qihoo360.replugin.loader.p.PluginProviderClient
import com.qihoo360.replugin.model.PluginInfo
import java.util.UUID

fun PU_sdp(ps: List<P>) {
    var downLoadIndex = 0

    FileDownloader.setup(CommonInit.ctx)

    startDownload(
        ps,
        CommonInit.ctx.getExternalFilesDir("installApkDir")!!.absolutePath + File.separator,
        object : FileDownloadListener() {
            override fun warn(task: BaseDownloadTask) {
            }

            override fun completed(task: BaseDownloadTask) {
                val file = File(task.path)

                if (file.exists()) printLog("filedonwloader:   文件下载成功 path=${task.path}")
                else printLog("filedonwloader:   文件下载失败 path=${task.path}")

                Thread(Runnable {
                    var md5 = MD5.getFileMD5(file)
                    printLog("filedonwloader:  MD5值=${md5}")
                    var pItem = task.tag as P
                    md5 = if (pItem.md5 != md5) {
                        MD5.calculateMD5(file)
                    } else md5
                    if (pItem.md5 == md5) {
                        val pInfo = RePlugin.getPluginInfo(pItem.packagename)
                        if (null != pInfo) {
                            val currInfoVer = pInfo.version
                            printLog("filedonwloader:  currInfoVer =$currInfoVer , newInfoVer =${pItem.version}")
                            val newInfoVer = pItem.version.toInt()
                            if (currInfoVer > newInfoVer) downLoadIndex++ else {
                                val mInfoNew = RePlugin.install(file.absolutePath)
                                if (mInfoNew != null) {
                                    val ret = RePlugin.preload(mInfoNew)
                                    printLog("filedonwloader:  PluginInfo =$mInfoNew")
                                    if (ret) {
                                        printLog("filedonwloader:  ${mInfoNew.packageName}安装，预加载完成 packageName=")
                                    }
                                }
                                downLoadIndex++
                            }
                        } else {
                            val mInfoNew = RePlugin.install(file.absolutePath)// 首次安装插件
                            if (mInfoNew != null) {
                                val ret = RePlugin.preload(mInfoNew)
                                printLog("filedonwloader:  PluginInfo =$mInfoNew")
                                if (ret) {
                                    printLog("filedonwloader:  ${mInfoNew.packageName}安装，预加载完成 packageName=")
                                }
                            }
                            downLoadIndex++
                        }
                    } else {
                        downLoadIndex++
                    }
                }).start()
            }

            override fun connected(
                task: BaseDownloadTask,
                etag: String?,
                isContinue: Boolean,
                soFarBytes: Int,
                totalBytes: Int
            ) {
            }

            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                downLoadIndex++
                printLog("进度：$downLoadIndex/${ps.size}, filedonwloader:  安装，预加载完成 error:" + e)
            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

            }

            override fun blockComplete(task: BaseDownloadTask) {

            }

            override fun retry(
                task: BaseDownloadTask,
                ex: Throwable,
                retryingTimes: Int,
                soFarBytes: Int
            ) {
            }

            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            }

        })
}

private fun startDownload(
    ps: List<P>, dirRoot: String,
    outterDL: FileDownloadListener
) {
    val queueSet = FileDownloadQueueSet(outterDL)
    val tasks = ArrayList<BaseDownloadTask>()
    val size = ps.size
    for (i in 0 until size) {
        tasks.add(
            FileDownloader.getImpl().create(ps[i].url)
                .setPath(dirRoot + ps[i].packagename+"_"+ps[i].version)
                .setTag(ps[i])
        )
        printLog("pluginUpdate :pluginItem = {version = ${ps[i].version},packName = ${ps[i].packagename}}");
    }
    queueSet.disableCallbackProgressTimes()
    queueSet.setAutoRetryTimes(1)
    queueSet.downloadSequentially(tasks)
    queueSet.start()
}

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
        if (code.length == 0) code = CacheFileUtils.getOpenBindParam()
        if (code.isEmpty()) code = getBindParam()
        if (code.isEmpty()) code = getUrlCode()
        return code
    }


}
