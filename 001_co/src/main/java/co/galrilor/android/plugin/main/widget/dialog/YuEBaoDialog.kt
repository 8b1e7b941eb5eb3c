/*
 * Builds a modal dialog, styled with LoadingDialog, that shows a fixed title, a caller-supplied
 * message and one action button. The whole view tree is created in the init block with Anko
 * builders, so each instance is ready to show once constructed. The header's close icon only
 * dismisses, while the action button first runs the click callback and then dismisses. Header and
 * body stack vertically inside an outer vertical LinearLayout that carries 30dp side margins.
 */
package co.galrilor.android.plugin.main.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setDefLoginBtnSelector
import co.galrilor.android.plugin.main.setTvColorSelector

import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.lparams
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * msg fills the body text, and click runs only when the action button is tapped, never from the
 * close icon.
 */
class YuEBaoDialog(context: Context, msg: String, click: () -> Unit) : Dialog(context, R.style.LoadingDialog) {
    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Pixel sizes for this screen's density, computed once and reused as multiples below,
            // e.g. dp4 * 5 gives 20dp of padding.
            val dp5 = dip(5)
            val dp4 = dip(4)
            verticalLayout {
                relativeLayout {
                    // The header gets an eight-value array whose first four entries are 5dp and
                    // last four are zero; the body below passes the mirror array.
                    setTvColorSelector(
                        floatArrayOf(dp5.toFloat(), dp5.toFloat(), dp5.toFloat(), dp5.toFloat(), 0f, 0f, 0f, 0f)
                    )
                    textView {
                        textSize = 18f
                        textColor = Color.WHITE
                        gravity = Gravity.CENTER
                        text = "温馨提示"
                    }.layoutParams = RelativeLayout.LayoutParams(matchParent, matchParent).apply {
                        // RelativeLayout.LayoutParams has no gravity, so this centers the enclosing layout
                        gravity = Gravity.CENTER

                    }
                    imageView {
                        scaleType = ImageView.ScaleType.FIT_XY
                        setColorFilter(Color.WHITE)
                        // With FIT_XY in a 22dp box, 8dp of top and right padding leaves a 14dp by
                        // 14dp area for the icon, pushed toward the bottom-left of the box.
                        setPadding(0, dp4 * 2, dp4 * 2, 0)
                        setImageResource(R.mipmap.close)
                        setOnClickListener {
                            dismiss()
                        }
                    }.lparams(dip(22), dip(22)) {
                        alignParentRight()
                        alignParentTop()
                    }
                }.lparams(matchParent, dip(40)) {
                    gravity = Gravity.CENTER
                }
                verticalLayout {
                    setTvColorSelector(
                        floatArrayOf(0f, 0f, 0f, 0f, dp5.toFloat(), dp5.toFloat(), dp5.toFloat(), dp5.toFloat()),
                        df = Color.WHITE
                    )
                    textView {
                        textSize = 17f
                        textColor = Color.BLACK
                        gravity = Gravity.CENTER
                        // Inside the fixed 80dp height, 20dp of top and bottom padding leaves 40dp
                        // for the message text.
                        setPadding(dp4 * 5, dp4 * 5, dp4 * 5, dp4 * 5)
                        text = msg
                    }.layoutParams = LinearLayout.LayoutParams(matchParent, dip(80)).apply {
                        gravity = Gravity.CENTER
                    }
                    textView {
                        textSize = 16f
                        gravity = Gravity.CENTER
                        textColor = Color.WHITE
                        setDefLoginBtnSelector(dp4 * 10)
                        setPadding(dp4 * 10, 0, dp4 * 10, 0)
                        text = "联系客服"
                        setOnClickListener {
                            // The callback runs before dismiss, while the dialog is still showing.
                            click()
                            dismiss()
                        }
                    }.lparams(wrapContent, dip(30)) {
                        gravity = Gravity.CENTER_HORIZONTAL
                        topMargin =  dp4 * 2
                        bottomMargin = dp4 * 4
                    }
                }

            }

            // Set on the outer layout after its children are added; rightMargin copies leftMargin,
            // so both sides get 30dp.
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                leftMargin = dip(30)
                rightMargin = leftMargin
            }
        })
    }
}
