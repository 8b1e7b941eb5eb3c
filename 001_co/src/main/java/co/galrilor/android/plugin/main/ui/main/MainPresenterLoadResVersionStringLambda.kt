/*
 * Turns the raw response text into an OssResult with Gson. When the result has msg 0 and data, it
 * records the current time under "loadResVersion" and saves each data entry as an
 * "oss-images-<key>" preference. It also saves the two title image URLs from getOssImageVHoldUrl.
 */
package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.getOssImageVHoldUrl
import co.galrilor.android.plugin.main.setDirtyTimeCache
import co.galrilor.android.plugin.main.ui.main.data.OssResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MainPresenterLoadResVersionStringLambda(private val callback: LoadResVersionCallBack, private val res: String): (() -> Unit) {
    override fun invoke() {
        // the raw response is parsed into the result
        val result: OssResult? = Gson().fromJson(res, OssResult::class.java)
        if (result!=null && result.msg == 0 && result.data!=null) {
            setDirtyTimeCache("loadResVersion", System.currentTimeMillis())
            try {
                // Data is turned back into text with toString() and then read again as a
                // string-to-any map.
                val map: HashMap<String, Any> = Gson().fromJson(result.data.toString(), object : TypeToken<HashMap<String, Any>>() {}.type)

                map.forEach {
                    Preference.spSetString("oss-images-${it.key}","${it.value}")
                }
                Preference.spSetString("title-home_head_1",getOssImageVHoldUrl("tBar","no","/home_head_1.png"))
                Preference.spSetString("title-home_head",getOssImageVHoldUrl("tBar","no","/home_head.png"))
            } catch (e: Exception) {
                println(e.message)
            }
        }
    }

}
