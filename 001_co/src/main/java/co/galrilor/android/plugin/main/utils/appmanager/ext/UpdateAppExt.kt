/*
 * Kotlin DSL helpers around UpdateAppManager. updateApp fills a Builder with the Activity, HTTP
 * manager and update URL, runs the caller's optional block, then builds the manager. check and
 * download each configure a new callback object with a block and hand it to checkNewApp or
 * download.
 */
package co.galrilor.android.plugin.main.utils.appmanager.ext

import android.app.Activity
import co.galrilor.android.plugin.main.utils.appmanager.HttpManager
import co.galrilor.android.plugin.main.utils.appmanager.UpdateAppManager

fun Activity.updateApp(updateUrl_: String, httpManager_: HttpManager, init: (UpdateAppManager.Builder.() -> Unit)? = null): UpdateAppManager =
        UpdateAppManager.Builder().apply {
            setActivity(this@updateApp)
            setHttpManager(httpManager_)
            setUpdateUrl(updateUrl_)
            // The caller's block runs after the three setters, so it can override any of them.
            if (init != null) init()
        }.build()


inline fun UpdateAppManager.check(init: Callback.() -> Unit) =
        Callback().apply {
            init()
        }.let {
            checkNewApp(it)
        }


inline fun UpdateAppManager.download(init: DownloadCallback.() -> Unit) =
        DownloadCallback().apply {
            init()
        }.let {
            download(it)
        }
