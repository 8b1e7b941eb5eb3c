/*
 * Binds one tab's icon, label and fragment, using state selectors so each view's selected flag
 * picks its color or drawable. Label colors come from config values with hex fallbacks. Icons load
 * the selected remote image, then the unselected one, and fall back to the local resource pair if
 * either load fails or returns null.
 */
package co.galrilor.android.plugin.main.widget

import android.graphics.Color
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.TextView
import co.galrilor.android.plugin.main.getOssConfValue
import co.galrilor.android.plugin.main.getOssImageVHoldUrl
import co.galrilor.tools.SelectorFactory
import co.galrilor.tools.setGlideBgDrawble

class TabViewChild(private val iv: ImageView, ivSelIcon: Int, ivUnSelIcon: Int, ossSelPath: String, ossUnSelPath: String, private val tv: TextView, tvText: String, private val mFragment: Fragment, select: Boolean) {
    init {
        tv.text = tvText
        tv.setTextColor(SelectorFactory.newColorSelector()
                .setSelectedColor(Color.parseColor("#${getOssConfValue("tvTabSel","FE7A31")}"))
                .setDefaultColor(Color.parseColor("#${getOssConfValue("tvTabUnSel","BBBBBB")}")).create()
        )

        // Falls back to the local icons when the remote tab images can't be loaded
        val noSucceed1: () -> Unit = {
            iv.setImageDrawable(SelectorFactory.newGeneralSelector()
                    .setDefaultDrawable(iv.context, ivUnSelIcon)
                    .setSelectedDrawable(iv.context, ivSelIcon).create())
        }
        // The unselected load runs inside the selected load's callback, so a selector is built
        // only when both drawables are present.
        iv.context.setGlideBgDrawble(getOssImageVHoldUrl("main", imagePath = ossSelPath), {
            sel ->
            iv.context.setGlideBgDrawble(getOssImageVHoldUrl("main", imagePath = ossUnSelPath), {
                unSel ->
                if (sel != null && unSel != null)
                    iv.setImageDrawable(SelectorFactory.newGeneralSelector()
                            .setDefaultDrawable(unSel)
                            .setSelectedDrawable(sel).create())
                else
                    noSucceed1()
            }, {
                noSucceed1()
            })
        }, {
            noSucceed1()
        })

        // Sets the selected flag on both views together, which the selectors read whenever they
        // are assigned.
        setSelect(select)
    }

    fun setSelect(select: Boolean) {
        tv.isSelected = select
        iv.isSelected = select
    }

    val fragment: Fragment
        get() = mFragment

}
