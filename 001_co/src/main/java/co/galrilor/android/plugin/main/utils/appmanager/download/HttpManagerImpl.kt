package co.galrilor.android.plugin.main.utils.appmanager.download

import co.galrilor.android.plugin.main.utils.appmanager.HttpManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** HttpManager over HttpURLConnection. */
class HttpManagerImpl : HttpManager {
    override fun request(url: String, params: Map<*, *>, post: Boolean): String {
        val query = params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode("${it.value}", "UTF-8")}" }
        val c = URL(if (post || query.isEmpty()) url else "$url${if ('?' in url) '&' else '?'}$query").openConnection() as HttpURLConnection
        if (post) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { it.write(query.toByteArray()) }
        }
        return c.inputStream.bufferedReader().use { it.readText() }
    }

    override fun download(url: String, file: File) {
        URL(url).openStream().use { i -> file.outputStream().use { i.copyTo(it) } }
    }
}
