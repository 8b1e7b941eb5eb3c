package co.galrilor.android.commonlib.db.table

import co.galrilor.android.commonlib.db.ext.BaseDao

/** Settings rows, one per uid. */
class SettingAudioDao : BaseDao<SettingAudioInfo>(SettingAudioInfo::class.java, "uid") {
    fun findByKeyValues(column: String, value: String): Any? = findListByKeyValues(column, value).firstOrNull()
}
