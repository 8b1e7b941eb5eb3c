/*
 * A vertical tab item that shows an icon above a label. Icon resources, text and remote image
 * paths come from XML attributes. refreshUI gives the label a selected/unselected color pair from
 * config and the icon a selected/default drawable pair. setSelect flips the selected state so both
 * selectors switch together. setInit binds the tab to a fragment, tag and click listener.
 */
package co.galrilor.android.plugin.main.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.app.Fragment
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.getOssConfValue
import co.galrilor.android.plugin.main.getOssImageVHoldUrl
import co.galrilor.tools.SelectorFactory
import co.galrilor.tools.setGlideBgDrawble

import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class TabIconView @JvmOverloads constructor(
        context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var text: String
    private var iconDef: Int = 0
    private var iconSel: Int = 0
    /**
     * Icon width and height in dp, converted with dip() when the ImageView is created; changing
     * them afterwards does not resize the icon.
     */
    private var iW: Int = 22
    private var iH: Int = 22
    private var ossDef: String
    private var ossSel: String
    private var mFragment: Fragment? = null
    private var tv: TextView
    private var iv: ImageView

    /**
     * Throws NullPointerException if setInit has not run yet.
     */
    fun getFragment(): Fragment {
        return mFragment!!
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        // Gives the non-null properties a value even when attrs is null.
        text = ""
        ossDef = ""
        ossSel = ""
        if (attrs != null) {
            val a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.TabIconView)
            iconDef = a.getResourceId(R.styleable.TabIconView_iconDef, 0)
            iconSel = a.getResourceId(R.styleable.TabIconView_iconSel, 0)
            // getString returns null for an absent attribute, and orEmpty turns that into "".
            text = a.getString(R.styleable.TabIconView_text).orEmpty()
            ossDef = a.getString(R.styleable.TabIconView_ossDef).orEmpty()
            ossSel = a.getString(R.styleable.TabIconView_ossSel).orEmpty()
            a.recycle()
        }
        iv = imageView {
            layoutParams = LinearLayout.LayoutParams(dip(iW), dip(iH))
        }
        tv = textView(text) {
            textSize = 11f
            layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                topMargin = dip(1)
            }
        }
        // refreshUI uses both tv and iv, so it must run after they are created.
        refreshUI()
    }

    fun refreshUI() {
        // Config colors are hex without '#', so "FE7A31" becomes "#FE7A31"; a malformed value
        // makes Color.parseColor throw IllegalArgumentException.
        tv.setTextColor(SelectorFactory.newColorSelector()
                .setSelectedColor(Color.parseColor("#" + getOssConfValue("tvTabSel", "FE7A31")))
                .setDefaultColor(Color.parseColor("#" + getOssConfValue("tvTabUnSel", "BBBBBB")))
                .create())
        // Falls back to the local icon resources when the remote images can't be loaded
        val noli = {
            iv.setImageDrawable(SelectorFactory.newGeneralSelector()
                    .setDefaultDrawable(iv.context, iconDef)
                    .setSelectedDrawable(iv.context, iconSel)
                    .create())
        }
        // The default image is requested only inside the selected image's callback. The remote
        // pair is used only when both drawables are non-null; otherwise, or when either other
        // lambda fires, the local resources are used.
        iv.context.setGlideBgDrawble(getOssImageVHoldUrl("main", imagePath = ossSel), {
            val selDrawable = it
            iv.context.setGlideBgDrawble(getOssImageVHoldUrl("main", imagePath = ossDef), {
                val defDrawable = it
                if (null != defDrawable && null != selDrawable)
                    iv.setImageDrawable(SelectorFactory.newGeneralSelector()
                            .setDefaultDrawable(defDrawable)
                            .setSelectedDrawable(selDrawable)
                            .create())
                else
                    noli.invoke()
            }, {
                noli.invoke()
            })
        }, {
            noli.invoke()
        })
    }

    /**
     * Applies the initial selection last, after the listener and tag are set.
     */
    fun setInit(mFragment: Fragment, tag: String, click: View.OnClickListener, select: Boolean = false) {
        this.mFragment = mFragment
        this.tag = tag
        this.setOnClickListener(click)
        setSelect(select)
    }

    fun setSelect(select: Boolean) {
        // Setting isSelected on both views switches their state-list color and drawable together.
        tv.isSelected = select
        iv.isSelected = select
        // Bolding is applied only when config "isTvBold" is "1"; otherwise the typeface is left
        // untouched.
        if (getOssConfValue("isTvBold", "0") == "1")
            tv.setTypeface(Typeface.defaultFromStyle(if (select) {
                Typeface.BOLD
            } else {
                Typeface.NORMAL
            }))
    }
}
