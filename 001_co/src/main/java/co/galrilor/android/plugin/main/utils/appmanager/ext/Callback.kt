package co.galrilor.android.plugin.main.utils.appmanager.ext

import co.galrilor.android.plugin.main.utils.appmanager.UpdateAppBean

/** What UpdateAppManager.checkNewApp does with the answer: parseJson turns it into a bean; noNewApp runs when there is no update. */
class Callback {
    internal var parse: (String?) -> UpdateAppBean? = { null }
    internal var noNew: () -> Unit = {}

    fun parseJson(parse: (String?) -> UpdateAppBean) {
        this.parse = parse
    }

    fun noNewApp(noNew: () -> Unit) {
        this.noNew = noNew
    }
}

/** What UpdateAppManager.download does once the APK is saved or the download failed. */
class DownloadCallback {
    internal var finish: (java.io.File) -> Unit = {}
    internal var error: (String) -> Unit = {}

    fun onFinish(finish: (java.io.File) -> Unit) {
        this.finish = finish
    }

    fun onError(error: (String) -> Unit) {
        this.error = error
    }
}
