package lib.http.ext

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import co.galrilor.android.commonlib.db.ext.KeyValueCacheDao
import co.galrilor.android.test.login.LoginUtil
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Request flags of BXRequest.reqFlag. */
object OkExt {
    /** Whether bit [flag], counted from 1, is set: flag 5 (16) marks the logged-in user's requests. */
    fun fetchReqFlag(reqFlag: Int, flag: Int) = reqFlag shr (flag - 1) and 1 == 1
}

/** The params as a stable "k=v&k=v" string (of a sorted map), hashed into cache keys. */
fun Map<String, String>.pToStr() = entries.joinToString("&") { "${it.key}=${it.value}" }

fun BXRequest.exec(cb: HttpCallBack) = exec(this, cb)

/** Runs [req] in-process on a worker and reports onSuccess/onFail/on40000Page on the main thread. */
@JvmName("execRequest")
fun exec(req: BXRequest, cb: HttpCallBack) = ThreadPoolUtils.execute {
    val r = runCatching { req.send() }
    HttpUtils.post {
        r.fold({
            if (runCatching { JSONObject(it).optInt("msg") }.getOrNull() == 40000) cb.on40000Page(req.obj)
            else cb.onSuccess(req.obj, it)
        }, { cb.onFail(req.obj, it.message ?: it.toString()) })
    }
}

/** The "ac" endpoint: the cached URL, or the key-value base plus the API path; "" when neither is set. */
private fun apiUrl() = LoginUtil.getCacheValue("Url-geturl-temp-url").ifEmpty {
    KeyValueCacheDao().getValue("check-geturl-temp-url", "").let { if (it.isEmpty()) it else "$it/index.php/appApi/request" }
}

private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

/** Sends the request (form body for POST, query string otherwise) up to tryCount times; returns the body. */
internal fun BXRequest.send(): String {
    val base = url.ifEmpty { apiUrl() }
    check(base.isNotEmpty()) { "未设置服务器地址" }
    val p = HashMap(paramMap)
    if (OkExt.fetchReqFlag(reqFlag, 5)) for (k in listOf("uid", "token")) p.getOrPut(k) { LoginUtil.getCacheValue("User-$k") }
    val q = p.entries.joinToString("&") { enc(it.key) + "=" + enc(it.value) }
    val post = method.equals("post", true)
    var err: Exception? = null
    repeat(maxOf(1, tryCount)) {
        try {
            val c = URL(base + subUrl + if (post || q.isEmpty()) "" else "?$q").openConnection() as HttpURLConnection
            c.connectTimeout = 15000
            c.readTimeout = 15000
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            for ((k, v) in headerMap) c.setRequestProperty(k, v)
            if (post) {
                c.doOutput = true
                c.outputStream.use { it.write(q.toByteArray()) }
            }
            return try {
                c.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            } finally {
                c.errorStream?.close()
                c.disconnect()
            }
        } catch (e: Exception) {
            err = e
        }
    }
    throw err!!
}

/** The http binder that the host serves as "pluginHttpBinder": both call forms run here, through exec and send. */
class HttpBinder : IHttp.Stub() {
    override fun callHttp(req: BXRequest, cb: HttpCallBack) = exec(req, cb)

    override fun request(req: BXRequest): String? = runCatching { req.send() }.getOrNull()

    override fun removeHttpByTag(tag: String?) {}
}
