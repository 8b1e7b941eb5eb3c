/*
 * Builds a modal prompt, styled with the LoadingDialog theme, that tells the user this feature
 * needs an upgrade to full membership, with the whole view tree built in code using Anko builders.
 * Everything is assembled in init: a vertical root holds a fixed-height header image above a white
 * rounded card, and the card holds the message, a thin divider and a two-button row. The left
 * button only closes the dialog. The right one closes it and then opens UpUserNextDialog on the
 * same context, so this dialog is gone before the next one appears.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setBg
import co.galrilor.android.plugin.main.setDefaultColor

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.opaque
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class UpUserDialog(context: Context) : Dialog(context, R.style.LoadingDialog) {
    init {
        val margin = 30

        val root = LinearLayout(context).apply {

            orientation = LinearLayout.VERTICAL
            // The 30dp side margins come from margin, and rightMargin copies leftMargin after the
            // dip conversion, so both sides stay equal.
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                leftMargin = dip(margin)
                rightMargin = leftMargin
            }
            val dip4 = dip(4)

            verticalLayout {

                imageView {
                    // FIT_XY stretches the header artwork to the full width and the 120dp height,
                    // ignoring its aspect ratio.
                    scaleType = ImageView.ScaleType.FIT_XY
                    setImageResource(R.mipmap.reg_dig_top)
                }.lparams(width = matchParent, height = dip(120))


                verticalLayout {
                    setBg(defaultColor = Color.WHITE, radius = 5)

                    // The message reads that this feature needs an upgrade to full membership, and
                    // the newline splits it into two centred lines.
                    textView("此功能\n需要升级成为正式会员！") {
                        textSize = 18f
                        setTextColor(Color.BLACK)
                        gravity = Gravity.CENTER
                    }.lparams(width = matchParent, height = dip(120)) {
                        gravity = Gravity.CENTER
                    }

                    view {
                        backgroundColor = 0xE3E3E3.opaque
                    }.lparams(width = matchParent, height = dip(1)) {
                        // The negative side margins make the divider 20dp wider than the card and
                        // shift it 10dp left, so it runs past both edges.
                        leftMargin = dip(-10)
                        rightMargin = leftMargin
                    }

                    linearLayout {

                        textView("考虑一下") {
                            textSize = 18f
                            gravity = Gravity.CENTER
                            setOnClickListener { dismiss() }
                        }.lparams(width = 0, height = dip(50), weight = 1f)
                        view {
                            backgroundColor = 0xE3E3E3.opaque
                        }.lparams(width = dip(1), height = dip(50)) {
                            leftMargin = dip(-10)
                            rightMargin = leftMargin
                        }
                        textView("升级正式会员") {
                            textSize = 18f
                            setDefaultColor()
                            gravity = Gravity.CENTER
                            setOnClickListener {
                                dismiss()
                                UpUserNextDialog(context).show()
                            }
                        }.lparams(width = 0, height = dip(50), weight = 1f)

                    }
                }.lparams(width = matchParent, height = wrapContent) {

                    // Pulls the card up 5dp so it overlaps the bottom of the header image and
                    // leaves no gap between them.
                    topMargin = dip(-5)
                }

            }
        }
        setContentView(root)
    }

}
