package a.b.c.d.e.http.bean

import com.google.gson.JsonElement

/** The answer envelope whose data may be any JSON value (string, array or object), kept as it came. */
open class BaseStringResult {
    var msg = 0
    var param = ""
    var data: JsonElement? = null
}
