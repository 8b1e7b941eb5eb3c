/*
 * Applies an already parsed OssResult. It acts only when the result has msg 0 and data. It then
 * records the current time under "loadResVersion" and saves each data entry as the preference
 * "oss-images-<key>". Finally it saves two title image URLs built by getOssImageVHoldUrl.
 */
package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.getOssImageVHoldUrl
import co.galrilor.android.plugin.main.setDirtyTimeCache
import co.galrilor.android.plugin.main.ui.main.data.OssResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MainPresenterLoadResVersionObjectLambda(private val callback: LoadResVersionCallBack, private val result: OssResult?): (() -> Unit) {
    override fun invoke() {
        if (result!=null && result.msg == 0 && result.data!=null) {
            // The time is recorded before parsing, so it stays updated even if the map parse below
            // fails.
            setDirtyTimeCache("loadResVersion", System.currentTimeMillis())

            try {
                val map: HashMap<String, Any> = Gson().fromJson(result.data.toString(), object : TypeToken<HashMap<String, Any>>() {}.type)

                map.forEach {
                    // Gson reads JSON numbers in an Any map as doubles, so a value of 3 is stored
                    // as "3.0".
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
