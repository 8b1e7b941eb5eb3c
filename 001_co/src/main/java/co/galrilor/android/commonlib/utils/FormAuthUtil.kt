package co.galrilor.android.commonlib.utils

import com.google.gson.Gson
import com.google.gson.JsonParser

/** JSON array parsing with Gson. */
object FormAuthUtil {
    fun <T> jsonToArrayList(json: String, clazz: Class<T>): ArrayList<T> =
        JsonParser().parse(json).asJsonArray.mapTo(ArrayList()) { Gson().fromJson(it, clazz) }
}
