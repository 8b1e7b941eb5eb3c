package co.galrilor.android.plugin.main.utils.appmanager

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.support.v4.content.FileProvider
import android.widget.Toast
import co.galrilor.android.plugin.main.utils.appmanager.ext.Callback
import co.galrilor.android.plugin.main.utils.appmanager.ext.DownloadCallback
import co.galrilor.android.plugin.main.utils.appmanager.utils.AppUpdateUtils
import java.io.File

/**
 * App updater: asks the update URL, and when the answer names a newer version, offers it in a
 * dialog (not dismissable when constraint), then downloads the APK and opens the installer.
 */
class UpdateAppManager private constructor(private val b: Builder) {
    private val activity get() = b.act!!
    private var bean: UpdateAppBean? = null

    class Builder {
        internal var act: Activity? = null
        internal var http: HttpManager? = null
        internal var url = ""
        var params: Map<*, *> = emptyMap<String, String>()
        var post = false
        /** When false, the app's version code is sent as "code" unless params has one. */
        var ignoreDefParams = false
        /** When true, no request is sent: the Callback's parseJson gets null and builds the answer. */
        var ignoreCheckApi = false

        fun setActivity(activity: Activity) = apply { act = activity }
        fun setHttpManager(httpManager: HttpManager) = apply { http = httpManager }
        fun setUpdateUrl(updateUrl: String) = apply { url = updateUrl }
        fun build() = UpdateAppManager(this)
    }

    fun checkNewApp(callback: Callback) {
        if (b.ignoreCheckApi) return offer(callback.parse(null), callback)
        Thread {
            val answer = try {
                val p = HashMap<Any?, Any?>()
                if (!b.ignoreDefParams) p["code"] = AppUpdateUtils.getVersionCode(activity)
                p.putAll(b.params)
                callback.parse(b.http!!.request(b.url, p, b.post))
            } catch (e: Exception) {
                null
            }
            activity.runOnUiThread { offer(answer, callback) }
        }.start()
    }

    private fun offer(answer: UpdateAppBean?, callback: Callback) {
        if (answer?.update != "Yes" || !isNewer(answer.new_version, AppUpdateUtils.getVersionName(activity))) return callback.noNew()
        bean = answer
        AlertDialog.Builder(activity)
            .setTitle(answer.update_def_dialog_title ?: "发现新版本 ${answer.new_version}")
            .setMessage(answer.update_log)
            .setCancelable(!answer.constraint)
            .setPositiveButton(answer.btn_ok_text ?: "立即更新") { _, _ ->
                Toast.makeText(activity, "正在下载…", Toast.LENGTH_SHORT).show()
                download(DownloadCallback().apply {
                    onFinish { install(it) }
                    onError { Toast.makeText(activity, "下载失败：$it", Toast.LENGTH_SHORT).show() }
                })
            }
            .apply { if (!answer.constraint) setNegativeButton("以后再说", null) }
            .show()
    }

    /** No version given counts as newer; otherwise the dotted numbers are compared one by one. */
    private fun isNewer(version: String?, current: String): Boolean {
        if (version.isNullOrEmpty()) return true
        val n = version.split('.').map { it.toIntOrNull() ?: 0 }
        val c = current.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(n.size, c.size)) {
            val d = n.getOrElse(i) { 0 } - c.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }

    /** Saves the offered APK to the cache dir. */
    fun download(callback: DownloadCallback) {
        val url = bean?.apk_file_url ?: return callback.error("no APK URL")
        val file = File(activity.externalCacheDir ?: activity.cacheDir, "update.apk")
        Thread {
            try {
                b.http!!.download(url, file)
                activity.runOnUiThread { callback.finish(file) }
            } catch (e: Exception) {
                activity.runOnUiThread { callback.error("${e.message}") }
            }
        }.start()
    }

    private fun install(file: File) {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
