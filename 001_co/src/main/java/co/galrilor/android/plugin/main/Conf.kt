/*
 * Collects the plugin's shared helpers: a dev flag read through a RePlugin provider query, config
 * strings read from preferences with built-in defaults, image URL assembly, a View extension that
 * loads such images, and a time throttle. The image path chains setGlideOssBgDrawble to
 * getOssImageVHoldUrl, which combines a random root from getOSSUrl with a version from
 * getOssConfValue. setDirtyTimeCache and cacheTimeDirty share the "dirty-time-<key>" preference,
 * stored in whole seconds, so a time is recorded first and checked later.
 */
package co.galrilor.android.plugin.main

import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView

import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.tools.setGlideBgDrawble

import com.qihoo360.replugin.RePlugin
import com.qihoo360.replugin.loader.p.PluginProviderClient

import java.util.Random

/**
 * Reads a boolean flag from the dev tool's config provider; false if it is missing or unreachable.
 */
fun Pu_isDev(key: String = "plugin_update_dev"): Boolean {
    // Becomes true if any returned row's first column equals "true"; later rows never reset it.
    var flag = false
    val providerUri = "content://a.b.c.d.e.dev.tool/config"
    try {
        val uri = Uri.parse(providerUri)
        var cursor: Cursor? = null
        val projection = arrayOf("code")
        try {
            RePlugin.getPluginContext().contentResolver
            cursor = PluginProviderClient.query(
                    RePlugin.getPluginContext(),
                    uri,
                    projection,
                    "name=?",
                    arrayOf(key),
                    null
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if ("true" == cursor.getString(0)) {
                        flag = true
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while querying or reading rows yields false.
            flag = false
        } finally {
            // Runs on success and on failure, so the cursor is closed either way.
            cursor?.close()
        }

    } catch (e: Exception) {
        flag = false
    }
    return flag
}


/**
 * Lazy, so the preference is read once on first access and later changes are not seen; the default
 * applies when "oss-images-lhcwx" is unset.
 */
val WUXING:String by lazy {
    getOssConfValue("lhcwx","05,06,19,20,27,28,35,36,49;01,02,09,10,17,18,31,32,39,40,47,48;07,08,15,16,23,24,37,38,45,46;03,04,11,12,25,26,33,34,41,42;13,14,21,22,29,30,43,44")
}


val P_WUXING:String by lazy {
    getOssConfValue("plhcwx","04,05,18,19,26,27,34,35,48,49;01,08,09,16,17,30,31,38,39,46,47;06,07,14,15,22,23,36,37,44,45;02,03,10,11,24,25,32,33,40,41;12,13,20,21,28,29,42,43")
}

val WUXING_str: List<String> by lazy {
    listOf("金","木","水","火","土")
}


val QSYEAR:String by lazy {
    getOssConfValue("xglhcqsyear","2019014")
}



val OSS_IMAGES_URL by lazy {
    "galrilor/androidres/images"
}

val HTTP_OSSS by lazy {
    // The preference holds comma-separated roots; the default gives a one-element list, and an
    // empty string still gives one element.
    Preference.spGetString("oss-images-root-https", "http://images.example/").split(",")
}


/**
 * Picks a random root on every call. The root needs a trailing "/" because OSS_IMAGES_URL has no
 * leading one.
 */
fun getOSSUrl() = HTTP_OSSS[Random().nextInt(HTTP_OSSS.size)] + OSS_IMAGES_URL





/**
 * Every key is stored under the prefix "oss-images-".
 */
fun getOssConfValue(key:String = "cp",defVal:String = "") = Preference.spGetString("oss-images-${key}", defVal)

/**
 * E.g. rootPath "cp", stored version "v1.0.0", imagePath "/a.png" gives root +
 * "galrilor/androidres/images/cp/v1.0.0/a.png".
 */
fun getOssImageVHoldUrl(rootPath: String = "cp",defVal:String = "v1.0.0",imagePath:String = "") = "${getOSSUrl()}/${rootPath}/${getOssConfValue(rootPath, defVal)}${imagePath}"

fun View.setGlideOssBgDrawble(
    rootPath: String = "cp",
    imagePath: String = "",
    err:Int = 0,
    succ:(Drawable?) -> Unit = {
        if (it != null) {
            // ImageViews get the drawable as their image and other views as their background; a
            // null drawable changes nothing.
            when(this){
                is ImageView ->{
                    this.setImageDrawable(it)
                }else -> {
                    this.setBackgroundDrawable(it)
                }
            }
        }
    },
    noSucc:() ->Unit = {
        when(this){
            is ImageView ->{
                this.setImageResource(err)
            } else -> {
                this.setBackgroundResource(err)
            }
        }
    },
    showFirst : Boolean = true
) {
    // Shows the err resource as a placeholder before the load starts.
    if(showFirst){
        when(this){
            is ImageView ->{
                this.setImageResource(err)
            } else -> {
                this.setBackgroundResource(err)
            }
        }
    }
    // The default "no" becomes the version segment when no version is stored for rootPath.
    setGlideBgDrawble(context,getOssImageVHoldUrl(rootPath,"no",imagePath),succ,noSucc)
}


/**
 * For example, a stored 100, a current time of 114 s and timeSecond 15 give 14 < 15, so no runs.
 */
fun cacheTimeDirty(key: String, yes: () -> Unit = { }, no: () -> Unit = {}, timeSecond: Int = 15): Unit {
    // A missing key reads as 0, so the first check for a key always runs yes; the stamp and
    // timeSecond are in seconds.
    if ((System.currentTimeMillis() / 1000 - Preference.spGetInt("dirty-time-${key}", 0)) >= timeSecond) {
        yes.invoke()
    } else {
        no.invoke()
    }
}



/**
 * 打印日志
 */
fun printLog(message: String) {
    // The provider is queried on every call.
    if (Pu_isDev("check_log_show")) {
        Log.d("MainPlugin(2.1.8)", message)
    }
}






fun setDirtyTimeCache(key: String, time: Long) {
    // Truncates milliseconds to seconds so cacheTimeDirty can compare them; for example, 90500 ms
    // is stored as 90.
    Preference.spSetInt("dirty-time-${key}",(time / 1000).toInt())
}
