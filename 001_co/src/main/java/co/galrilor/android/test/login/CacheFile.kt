package co.galrilor.android.test.login

import android.content.Context
import co.galrilor.android.commonlib.utils.CommonInit

/** The local "Model-key" cache files, one SharedPreferences file per model ("User", "System", "Url"...). */
object CacheFile {
    fun sp(model: String) = CommonInit.ctx.getSharedPreferences("cache-$model", Context.MODE_PRIVATE)!!

    /** Drops every key of [model], e.g. all "User-*" values. */
    fun removeFileByModel(model: String) = sp(model).edit().clear().apply()
}
