package co.galrilor.android.commonlib.utils

import android.content.Context

/** Typed reads and writes of the library's SharedPreferences. */
object Preference {
    private val sp by lazy { CommonInit.ctx.getSharedPreferences("galrilor_common", Context.MODE_PRIVATE) }

    fun spGetString(key: String?, def: String = ""): String = sp.getString(key, def) ?: def

    fun spSetString(key: String?, value: String) = sp.edit().putString(key, value).apply()

    fun spGetBoolean(key: String, def: Boolean = false) = sp.getBoolean(key, def)

    fun spSetBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun spGetInt(key: String, def: Int) = sp.getInt(key, def)

    fun spSetInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
}
