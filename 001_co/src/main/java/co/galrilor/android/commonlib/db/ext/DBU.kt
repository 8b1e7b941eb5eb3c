package co.galrilor.android.commonlib.db.ext

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import co.galrilor.android.commonlib.utils.CommonInit

/** The library's SQLite database on the device. */
object DBU {
    val db: SQLiteDatabase by lazy { CommonInit.ctx.openOrCreateDatabase("galrilor-lottery.db", Context.MODE_PRIVATE, null) }

    fun daoKeyValue(): KeyValueCacheDao? = KeyValueCacheDao()
}
