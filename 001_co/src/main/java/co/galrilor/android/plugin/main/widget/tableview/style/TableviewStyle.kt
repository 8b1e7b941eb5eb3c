/*
 * Holds one shared, mutable set of table text and divider defaults, so a change made anywhere is
 * seen by every user.
 */
package co.galrilor.android.plugin.main.widget.tableview.style

import android.graphics.Color
import kotlin.jvm.JvmStatic

object TableviewStyle {


    /**
     * 字体大小
     */
    var textSize = 15f
    /**
     * 刻度线颜色
     */
    var dividerColor = Color.parseColor("#E1E1E1")
    /**
     * 刻度线宽度
     */
    var dividerWidth = 1f
    /**
     * 字体颜色
     */
    var textColor = Color.parseColor("#999999")


    @JvmStatic
    fun defaultStyle(): TableviewStyle {
        // Returns the singleton itself, not a copy.
        return this
    }

}
