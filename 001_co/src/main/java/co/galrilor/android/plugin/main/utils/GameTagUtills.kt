/*
 * Holds the category tag names and their Chinese labels, and restyles the tabs of sort bars.
 * getHotText and getHotTag translate between a tag and its label. The style functions assume a
 * fixed child order in each tab and swallow any exception from a bad cast or a missing child. The
 * reset functions restore every tab in a row, so calling one and then the matching select function
 * on a single tab leaves only that tab highlighted.
 */
package co.galrilor.android.plugin.main.utils

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setDefaultColor
import co.galrilor.android.plugin.main.setViewDefaultColor
import org.jetbrains.anko.backgroundColor

/**
 * These are mutable top-level values, and the when branches below compare against their current
 * values.
 */
var SP_SORT_TAG          = "HomeSort_New"
var SP_NEW_SORT_TAG      = "HomeSort_New_Home"
var SP_NEW_SORT_TAG_ALL  = "HomeSort_New_Home_All"

var SORT_TAG_RM = "getGameHot"
var SORT_TAG_SX = "getGameZhenren"
var SORT_TAG_DZ = "getGameDianzi"
var SORT_TAG_BY = "getGameBuyu"
var SORT_TAG_QP = "getGameQipai"
var SORT_TAG_TY = "getGameZuqiu"
var SORT_TAG_SM = "getGameSaima"
var SORT_TAG_CP = "getGameCaipiao"

fun getHotText(tag:String):String {
    var ret:String = ""

    // An empty or unknown tag gives ""; for example, SORT_TAG_TY gives "体育".
    if(!tag.isEmpty()) {
        ret = when (tag) {
            SORT_TAG_RM -> "热门"
            SORT_TAG_CP -> "彩票"
            SORT_TAG_QP -> "棋牌"
            SORT_TAG_BY -> "捕鱼"
            SORT_TAG_DZ -> "电子"
            SORT_TAG_SX -> "真人"
            SORT_TAG_TY -> "体育"
            SORT_TAG_SM -> "赛马"
            else -> {""}
        }
    }
    return ret
}

fun getHotTag(tag:String):String {
    var ret:String = ""
    // Inverse of getHotText: "体育" gives SORT_TAG_TY, and any unlisted label gives "".
    if(!tag.isEmpty()) {
        ret = when (tag) {
            "热门" -> SORT_TAG_RM
            "彩票" -> SORT_TAG_CP
            "棋牌" -> SORT_TAG_QP
            "捕鱼" -> SORT_TAG_BY
            "电子" -> SORT_TAG_DZ
            "真人" -> SORT_TAG_SX
            "体育" -> SORT_TAG_TY
            "赛马" -> SORT_TAG_SM
            else -> {""}
        }
    }
    return ret
}

fun setSelectStyle(view: View?){
    try{
        var titleName:TextView?=null
        var underLine:View? = null

        // RelativeLayout tabs keep the underline at child 2 and LinearLayout tabs keep it at child
        // 1; any other view type, or a null view, changes nothing.
        if(view is RelativeLayout)  {
            val layout:RelativeLayout = view as RelativeLayout
            titleName = layout.getChildAt(0) as TextView
            underLine = layout.getChildAt(2)
        }else if(view is LinearLayout) {
            val layout:LinearLayout = view as LinearLayout
            titleName = layout.getChildAt(0) as TextView
            underLine = layout.getChildAt(1)
        }

        if(titleName!=null && underLine!= null) {
            titleName.setDefaultColor()
            underLine.visibility = View.VISIBLE
            setViewDefaultColor(underLine)
        }
    }catch (e:Exception){

    }
}

fun setLottoSelectStyle(view: View?){
    try{
        // A null or non-LinearLayout view, or a first child that is not a TextView, throws and is
        // swallowed, so nothing changes.
        val layout: LinearLayout = view as LinearLayout
        val titleName = layout.getChildAt(0) as TextView

        if(titleName!=null) {
            titleName.setBackgroundResource(R.drawable.bg_item_lotto_sort)
        }
    }catch (e:Exception){

    }
}

fun setSortLayoutStyle(rootLayout:LinearLayout?){
    try{
        // A null or childless row is skipped; nCount is the last index, so the loop visits every
        // child.
        if(rootLayout!=null && rootLayout.getChildCount()!= 0){
            val nCount = rootLayout.getChildCount() - 1

            // The try wraps the whole loop, so one malformed tab stops the reset of every tab
            // after it.
            for (i in 0..nCount){
                val layout = rootLayout.getChildAt(i)

                if(layout!=null && layout is LinearLayout) {
                    val titleName = layout.getChildAt(0) as TextView
                    val underLine = layout.getChildAt(1)

                    titleName.setTextColor(Color.parseColor("#3d3d3d"))
                    underLine.visibility = View.GONE
                }
            }
        }
    }catch (e:Exception){

    }
}

fun setLottoTabDefaultStyle(rootLayout:LinearLayout?){
    try{
        if(rootLayout!=null && rootLayout.getChildCount()!= 0){
            val nCount = rootLayout.getChildCount() - 1

            for (i in 0..nCount){
                val layout = rootLayout.getChildAt(i)

                if(layout!=null && layout is LinearLayout) {
                    val titleName = layout.getChildAt(0) as TextView

                    // Undoes setLottoSelectStyle by making each first child's background
                    // transparent.
                    titleName.backgroundColor = Color.parseColor("#00000000")
                }
            }
        }
    }catch (e:Exception){

    }
}

fun setNewSortLayoutStyle(rootLayout:LinearLayout?){
    try{
        if(rootLayout!=null && rootLayout.getChildCount()!= 0){
            val nCount = rootLayout.getChildCount() - 1

            for (i in 0..nCount){
                val layout = rootLayout.getChildAt(i)

                // Counterpart of the RelativeLayout branch of setSelectStyle: it reads the
                // underline at child 2, whereas setSortLayoutStyle only touches LinearLayout tabs.
                if(layout!=null && layout is RelativeLayout) {
                    val titleName = layout.getChildAt(0) as TextView
                    val underLine = layout.getChildAt(2)

                    titleName.setTextColor(Color.parseColor("#3d3d3d"))
                    underLine.visibility = View.GONE
                }
            }
        }
    }catch (e:Exception){

    }
}
