/*
 * Builds image URLs for the OSS host and styles views with colors and values kept in shared
 * preferences. HTTP_OSSS loads the host list once, getOSSUrl picks one host at random, and
 * getOssImageVHoldUrl adds a root path, a stored version and an image path; setGlideOssBgDrawble
 * hands that URL to the Glide loader. The color helpers read hex strings without '#' from
 * preference keys such as "defColor" and build shape drawables through SelectorFactory or
 * GradientDrawable. cacheTimeDirty and setDirtyTimeCache share the "dirty-time-" keys, stored in
 * seconds, and printLog depends on a provider flag that Pu_isDev reads on every call.
 */
package co.galrilor.android.plugin.main

import android.annotation.SuppressLint
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.tools.SelectorFactory
import co.galrilor.tools.setGlideBgDrawble

import com.qihoo360.replugin.RePlugin
import com.qihoo360.replugin.loader.p.PluginProviderClient

import java.util.ArrayList
import java.util.Arrays
import java.util.Random

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dip
import org.jetbrains.anko.opaque
import org.jetbrains.anko.textColor

/**
 * Five-element number lists (this year, previous year), their names and the qishu that ends the
 * previous year; each is read once per process from the OSS config.
 */
internal val WUXING: String by lazy(WuxingProvider)
internal val P_WUXING: String by lazy(PWuxingProvider)
internal val WUXING_str: List<String> by lazy(WuxingStrProvider)
internal val QSYEAR: String by lazy(QsyearProvider)

internal val OSS_IMAGES_URL by lazy { "company/androidres/images" }
/**
 * The stored value under "oss-json-root-https" is read first, and its default is the comma-joined
 * host list, so the comma split is the usual path. The else branch runs only when an empty value
 * was stored; it writes the comma form back and splits the original list on ";" for this process.
 */
val HTTP_OSSS by lazy {
    val h = ArrayList<String>()
    val osssp="https://images-a.oss.example/;https://images-b.oss.example/"
    val sp =
            Preference.spGetString("oss-json-root-https", osssp.replace(";", ","))
    if (sp.isNotEmpty()) {
        sp.w2(h, ",")
    } else {
        Preference.spSetString("oss-json-root-https",
                osssp.replace(";", ","))
        osssp.w2(h, ";")
    }
    h
}

/** Splits this string by [spit] and appends each part to [urls], optionally prefixed with "http://". */
fun String.w2(urls: ArrayList<String>, spit: String = ";",
              checkHttp: Boolean = true) {
    try {
        if (this.isNotEmpty()) {
            // Any exception is swallowed, which leaves urls holding only the parts added before
            // the failure.
            for (v in this.split(spit).indices) {
                if (checkHttp)
                    urls.add(u1(this.split(spit)[v]))
                else
                    urls.add(this.split(spit)[v])
            }
        }
    } catch (e: Exception) {

    }
}

fun u1(url: String): String =
        if (url.isNotEmpty() && !url.startsWith("http://") && !url.startsWith(
                        "https://"))
            "http://$url"
        else
            url

/**
 * A host is picked at random on every call, so two calls can point at different hosts.
 */
fun getOSSUrl(): String {
    return HTTP_OSSS[Random().nextInt(
            HTTP_OSSS.size)] + OSS_IMAGES_URL
}


fun getOssConfValue(key: String = "cp", defVal: String = ""): String {
    return Preference.spGetString("oss-images-$key", defVal)
}

/**
 * For example, host + "company/androidres/images" + "/cp/" + the stored "oss-images-cp" value (or
 * "v1.0.0") + imagePath.
 */
internal fun getOssImageVHoldUrl(rootPath: String = "cp",
                                 defVal: String = "v1.0.0", imagePath: String = ""): String {
    val url =
            getOSSUrl() + "/$rootPath/" + getOssConfValue(
                    rootPath, defVal) + imagePath
    printLog("ossurl:$url")
    return url
}

/**
 * The default succ ignores a null drawable; otherwise it sets the image on an ImageView and the
 * background on any other view.
 */
internal fun View.setGlideOssBgDrawble(
        rootPath: String = "cp", imagePath: String = "",
        err: Int = 0,
        succ: (Drawable?) -> Unit = { bg ->
            if (bg != null) {
                if (this is ImageView)
                    setImageDrawable(bg)
                else
                    setBackgroundDrawable(bg)
            }
        }, noSucc: () -> Unit = {
    if (this is ImageView)
        setImageResource(err)
    else
        setBackgroundResource(err)
}, showFirst: Boolean = true) {
    // Shows the err resource as a placeholder until the load finishes.
    if (showFirst) {
        if (this is ImageView)
            setImageResource(err)
        else
            setBackgroundResource(err)
    }
    // The default version passed here is "no", so when nothing is stored the URL path contains
    // that segment.
    context.setGlideBgDrawble(getOssImageVHoldUrl(rootPath, "no", imagePath),
            succ, noSucc)
}

internal fun cacheTimeDirty(key: String, yes: () -> Unit = CacheTimeDirtyAction1, no: () -> Unit = CacheTimeDirtyAction2, timeSecond: Int = 15) {
    // A missing stamp reads as 0, so yes runs. Otherwise yes runs once timeSecond seconds (15 by
    // default) have passed.
    if ((System.currentTimeMillis() / 1000 - Preference.spGetInt("dirty-time-$key",
                    0)) >= timeSecond) {
        yes()
    } else {
        no()
    }
}

/** Reads a boolean flag from the dev-tool content provider; false when it is unavailable. */
internal fun Pu_isDev(key: String = "plugin_update_dev") = try {
    // The query runs on every call, and any exception, including a missing provider, gives false.
    val uri = Uri.parse("content://a.b.c.d.e.dev.tool/config")
    val projection = arrayOf("code")
    val selection = "name=?"
    val contentResolver = RePlugin.getPluginContext().contentResolver
    val cur: Cursor? = PluginProviderClient.query(RePlugin.getPluginContext(),
            uri,
            projection,
            selection,
            arrayOf(key),
            null)
    var b = false
    if (cur != null) {
        try {
            // Every row is scanned, and one row whose code is "true" is enough to return true.
            while (cur.moveToNext()) {
                if (cur.getString(0) == "true") b = true
            }
        } finally {
            cur.close()
        }
    }
    b
} catch (e: Exception) {
    false
}

internal fun printLog(message: String) {
    // Each message costs a provider query before anything is logged.
    if (Pu_isDev("check_log_show")) Log.d("MainPlugin(2.3.8)", message)
}

/**
 * The time is taken in milliseconds, as from System.currentTimeMillis.
 */
internal fun setDirtyTimeCache(key: String, time: Long) {
    // Kept in seconds, which fit the Int that cacheTimeDirty reads back.
    Preference.spSetInt("dirty-time-$key", (time / 1000).toInt())
}

internal fun View.setBg(defaultColor: Int = 0xffffff.opaque,
                        strokeColor: Int = 0xf6f6f6.opaque,
                        strokeWidth: Int = 1,
                        radius: Int = 3): View {
    // radius and strokeWidth are in dp and converted with dip.
    backgroundDrawable = SelectorFactory.newShapeSelector().setCornerRadius(
            context.dip(radius)).setStrokeWidth(context.dip(
            strokeWidth)).setDefaultBgColor(
            defaultColor).setDefaultStrokeColor(
            strokeColor).create() as Drawable
    return this
}

internal fun View.setDefaultColorSelector(
        pressCol: String = "fd7c34",
        r: Int = 3,
        w: Float = .0f,
        dSCol: String = "",
        pSCol: String = ""): View {
    // Color.parseColor throws IllegalArgumentException for a malformed hex string, and no call
    // here catches it.
    val noPressColor = Color.parseColor("#$pressCol")
    val jing = Color.parseColor("#" + getOssConfValue("defColor", "fd7c34"))
    // The normal state uses the "defColor" preference for both fill and stroke unless dSCol is
    // given; the pressed state uses pressCol for both unless pSCol is given.
    val nopstro = if (dSCol.isEmpty()) jing else (Color.parseColor("#$dSCol"))
    val pstro = if (pSCol.isEmpty()) noPressColor else (Color.parseColor("#$pSCol"))
    backgroundDrawable = SelectorFactory.newShapeSelector().setDefaultStrokeColor(
            nopstro).setDefaultBgColor(
            jing).setCornerRadius(context.dip(r)).setStrokeWidth(
            context.dip(w)).setPressedStrokeColor(
            pstro).setPressedBgColor(noPressColor).create() as Drawable
    return this
}

internal fun View.setDefLoginBtnSelector(
        r: Int = 3) {
    // The pressed color comes from the "defPColor" preference, or "c96000" when it is missing.
    val pColor = getOssConfValue("defPColor", "c96000")
    setDefaultColorSelector(pColor, r)
}

internal fun View.writeDefBtnSelector(
        r: Int = 3,
        w: Float = 1f) {
    // Gives a white fill with a stroke in the default color, and no pressed state.
    val nopstro = defColInt
    backgroundDrawable = SelectorFactory.newShapeSelector().setDefaultStrokeColor(
            nopstro).setDefaultBgColor(
            Color.WHITE).setCornerRadius(
            context.dip(r)).setStrokeWidth(
            context.dip(w)).create() as Drawable
}

internal fun TextView.setDefaultColor(): View {
    textColor = defColInt
    return this
}

internal fun setViewDefaultColor(view: View): View {
    view.backgroundColor = defColInt
    return view
}

internal fun View.setViewMeBar2Color(): View {
    backgroundColor =
            Color.parseColor("#" + getOssConfValue("meBarC", "F9752D"))
    return this
}

/**
 * The preference is read and parsed again on every access, so a changed "defColor" takes effect at
 * the next use.
 */
internal val defColInt: Int get() =
        Color.parseColor("#" + getOssConfValue("defColor", "fd7c34"))

@SuppressLint("WrongConstant")
internal fun View.setTvColorSelector(radius: FloatArray? = null,
                                     sWidth: Float = .0f,
                                     defRadVa: Float = 8f,
                                     df: Int = defColInt) =
        this.apply {
            val tlBgShape = GradientDrawable()
            tlBgShape.shape = GradientDrawable.RECTANGLE/*矩形*/
            tlBgShape.setStroke(context.dip(sWidth), df)
            tlBgShape.setColor(df)
            // GradientDrawable expects eight values, one x/y pair per corner. With defRadVa 8 at
            // density 2, every value is 16px.
            val colFloat = FloatArray(8)
            val f = defRadVa
            val dip = context.dip(f).toFloat()
            Arrays.fill(colFloat, dip)
            // A non-empty radius array is used as given, in pixels, without the dip conversion.
            tlBgShape.cornerRadii = if (radius == null || radius.isEmpty())
                colFloat
            else
                radius
            backgroundDrawable = tlBgShape
        }
