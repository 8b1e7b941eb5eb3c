package co.galrilor.android.commonlib.db.ext

/** String values by key (the host writes the "check-" keys). */
class KeyValueCacheDao {
    private val db = DBU.db.apply { execSQL("CREATE TABLE IF NOT EXISTS KeyValueCache (k TEXT PRIMARY KEY, v TEXT)") }

    fun getValue(key: String): String? =
        db.rawQuery("SELECT v FROM KeyValueCache WHERE k=?", arrayOf(key)).use { if (it.moveToFirst()) it.getString(0) else null }

    fun getValue(key: String, def: String): String = getValue(key) ?: def

    fun setValue(key: String, value: String) = db.execSQL("REPLACE INTO KeyValueCache (k, v) VALUES (?, ?)", arrayOf(key, value))
}
