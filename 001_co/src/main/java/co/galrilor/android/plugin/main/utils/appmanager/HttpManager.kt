package co.galrilor.android.plugin.main.utils.appmanager

import java.io.File

/** Transport of the app updater; both calls block, so run them off the main thread. */
interface HttpManager {
    /** Sends params to url (form POST or GET query) and returns the body. */
    fun request(url: String, params: Map<*, *>, post: Boolean): String

    fun download(url: String, file: File)
}
