package a.b.c.d.e.http.bean

/** The server's answer envelope, parsed with Gson: msg 0 is success, param the message, data the payload. */
open class BaseResult<T> {
    var msg = 0
    var param = ""
    val data: T? = null
}
