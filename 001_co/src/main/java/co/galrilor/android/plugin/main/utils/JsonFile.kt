/*
 * Stores and reads JSON strings as .txt files named after the given key, in a directory made by
 * appending sp_dir to the external cache directory's path. writeJson creates the folder and file
 * as needed, overwrites the content and prints any exception instead of throwing. readJson returns
 * an empty string when the file is absent.
 */
package co.galrilor.android.plugin.main.utils

import co.galrilor.android.commonlib.utils.CommonInit

import java.io.File

import kotlin.io.readText
import kotlin.io.writeText

object JsonFile {

    val GET_LOTTERY = "getLottery"
    val GET_TREND = "getTrends"
    val GET_SYSNOTICE = "sysnotice"
    val GET_CP_LOG = "getKjCpLog"
    val GET_WINLIST = "winLists"

    fun getFile(fileName: String): File {
        val dir = CommonInit.ctx.externalCacheDir.absolutePath + "sp_dir"
        val file = File(dir, fileName + ".txt")
        return file
    }

    fun writeJson(json: String, fileName: String) {
        try {
            val file = getFile(fileName)
            file.parentFile.mkdirs()
            file.createNewFile()
            file.writeText(json)
        } catch (e: Exception) {
            println(e)
        }
    }

    fun readJson(fileName: String): String {
        val file = getFile(fileName)
        if (!file.exists()) {
            return ""
        }
        return file.readText()
    }
}
