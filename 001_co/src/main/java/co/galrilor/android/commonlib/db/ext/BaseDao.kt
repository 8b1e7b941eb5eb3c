package co.galrilor.android.commonlib.db.ext

import android.content.ContentValues
import android.database.Cursor
import java.lang.reflect.Modifier

/** SQLite table of one entity class: a TEXT column per field, one row per [key] value. */
open class BaseDao<T>(private val cls: Class<T>, private val key: String) {
    private val fields = cls.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }.onEach { it.isAccessible = true }
    private val cols = fields.map { it.name }.toTypedArray()
    private val table = cls.simpleName
    private val db = DBU.db.apply {
        execSQL("CREATE TABLE IF NOT EXISTS $table (" + cols.joinToString { if (it == key) "$it TEXT PRIMARY KEY" else "$it TEXT" } + ")")
    }

    private fun values(e: T) = ContentValues().apply { fields.forEach { put(it.name, it.get(e)?.toString()) } }

    private fun read(c: Cursor): T = cls.getDeclaredConstructor().newInstance().also { e ->
        fields.forEachIndexed { i, f ->
            c.getString(i)?.let {
                f.set(e, when (f.type) {
                    Int::class.javaPrimitiveType -> it.toInt()
                    Long::class.javaPrimitiveType -> it.toLong()
                    Boolean::class.javaPrimitiveType -> it.toBoolean()
                    else -> it
                })
            }
        }
    }

    fun findListByKeyValues(column: String, value: String): List<T> =
        db.query(table, cols, "$column=?", arrayOf(value), null, null, null).use { c -> ArrayList<T>().apply { while (c.moveToNext()) add(read(c)) } }

    fun addOrUpdate(e: T) { db.replace(table, null, values(e)) }

    fun addOrUpdate(list: List<T>) = list.forEach { addOrUpdate(it) }

    fun update(e: T) = addOrUpdate(e)

    fun delete(e: T) { db.delete(table, "$key=?", arrayOf(values(e).getAsString(key))) }

    fun deleteAll() { db.delete(table, null, null) }
}
