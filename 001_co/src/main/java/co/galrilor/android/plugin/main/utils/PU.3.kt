/*
 * Downloads a list of P plugin packages one after another into the app's external installApkDir
 * folder, then installs each one into RePlugin if its MD5 matches. PU_sdp builds the shared
 * listener and the target folder, then passes both to PU_startD, which turns every P into a
 * download task tagged with that P and starts the queue. When a task completes, the listener reads
 * the P back from the task tag and checks the file hash on a new thread. It skips installing when
 * a higher version is already installed, and otherwise installs and preloads the plugin.
 * downLoadIndex is shared by all callbacks and counts tasks that finished, were skipped or failed.
 */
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
import java.util.ArrayList

fun PU_sdp(ps: List<P>) {
    var downLoadIndex = 0
    val size = ps.size
    //文件下载
    FileDownloader.setup(CommonInit.ctx)
    // The folder path ends in a separator, so PU_startD can append a file name to it directly.
    val dirRoot = StringBuilder()
        .append(CommonInit.ctx.getExternalFilesDir("installApkDir")!!.absolutePath)
        .append(File.separator).toString()
    val listener1: FileDownloadListener = object : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
        override fun connected(
            task: BaseDownloadTask,
            etag: String?,
            isContinue: Boolean,
            soFarBytes: Int,
            totalBytes: Int
        ) {
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
        override fun blockComplete(task: BaseDownloadTask) {}
        override fun retry(task: BaseDownloadTask, ex: Throwable, retryingTimes: Int, soFarBytes: Int) {}
        override fun completed(task: BaseDownloadTask) {
            // task.path is the target set in PU_startD; the existence check only chooses the log
            // message, and hashing goes on either way.
            val file = File(task.path)
            if (file.exists()) {
                printLog("filedonwloader:   文件下载成功 path=" + task.path)
            } else {
                printLog("filedonwloader:   文件下载失败 path=" + task.path)
            }
            // Hashing, installing and preloading run on a new thread rather than inside the
            // callback itself.
            Thread {
                var md5Value = MD5.getFileMD5(file)
                printLog("filedonwloader:  MD5值=$md5Value")
                val tagP = task.tag as P
                // If the first hash differs from the expected one, a second MD5 routine is tried;
                // only a match with tagP.md5 leads to install.
                if (tagP.md5 != md5Value) {
                    md5Value = MD5.calculateMD5(file)
                }
                if (tagP.md5 == md5Value) {
                    //比较版本，已安装的版本更高时不去安装新的
                    val pluginInfo = RePlugin.getPluginInfo(tagP.packagename)
                    if (pluginInfo != null) {
                        printLog(
                            "filedonwloader:  currInfoVer =" + pluginInfo.version + " , newInfoVer =" + tagP.version
                        )
                        // Only a strictly higher installed version blocks the install: installed 6
                        // with new "5" skips, while installed 5 with new "5" installs again.
                        if (pluginInfo.version > tagP.version.toInt()) {
                            downLoadIndex++
                            return@Thread
                        }
                    }
                    // install can return null; then nothing is preloaded, but the task still
                    // counts as done.
                    var info = RePlugin.install(file.absolutePath)
                    if (info != null) {
                        val perLoad = RePlugin.preload(info)
                        printLog("filedonwloader:  PluginInfo =$info")
                        if (perLoad) {
                            printLog("filedonwloader:  " + info.packageName + "安装，预加载完成 packageName=")
                        }
                    }

                    downLoadIndex++
                } else {
                    downLoadIndex++
                }
            }.start()
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
        // A task reaches error only after its one automatic retry, and it still counts toward the
        // progress logged as downLoadIndex/size.
        override fun error(task: BaseDownloadTask, e: Throwable) {
            downLoadIndex++
            printLog("进度：" + downLoadIndex + "/" + size + ", filedonwloader:  安装，预加载完成 error:" + e)
        }

        override fun warn(task: BaseDownloadTask) {}
    };
    PU_startD(ps, dirRoot, listener1)
}

private fun PU_startD(
    ps: List<P>, dirRoot: String,
    listener1: FileDownloadListener,
) {
    val queueSet = FileDownloadQueueSet(listener1)
    val tasks: MutableList<BaseDownloadTask> = ArrayList()
    val size = ps.size
    // Each file is saved as package name, underscore, version: package a.b with version 3 goes to
    // installApkDir/a.b_3. The P is set as the tag so the completed callback can read it back.
    for (i in 0 until size) {
        tasks.add(
            FileDownloader.getImpl().create(ps[i].url)
                .setPath(dirRoot + ps[i].packagename + "_" + ps[i].version)
                .setTag(ps[i])
        )
        printLog(
            ("pluginUpdate :pluginItem = {version = " + ps[i].version
                    + ",packName = " + ps[i].packagename + "}")
        )
    }
    queueSet.disableCallbackProgressTimes()
    // 由于是队列任务, 这里是我们假设所有的 FileDownloadTask 的 listener 一样
    queueSet.setAutoRetryTimes(1)
    // Tasks run one at a time in list order; start() must come after the queue settings above.
    queueSet.downloadSequentially(tasks)
    queueSet.start()
}
