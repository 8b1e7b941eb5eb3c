/*
 * Measures a string's width with a Paint, and line height as font metric bottom minus top.
 */
package co.galrilor.android.plugin.main.widget.tableview

import android.graphics.Paint

object TreadUtils {
    //计算文本宽度
    fun getTextWidth(paint: Paint, text: String): Float = paint.measureText(text)

    //计算文本高度
    fun getTextHeidth(paint: Paint): Float {
        val fm = paint.fontMetrics
        return fm.bottom - fm.top
    }
}
