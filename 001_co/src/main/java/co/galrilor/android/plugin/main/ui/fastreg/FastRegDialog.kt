/*
 * Builds an invitation-code registration dialog entirely in code with Anko: a centred title, a
 * close icon, a single-line input, a divider and a confirm button. Confirm reads the field,
 * rejects an empty value with a toast, and otherwise calls fastReg with a success and a failure
 * callback, then shows the shared LoadingView. Each outcome dismisses that indicator: failure
 * through error, which keeps the dialog open, and success through regSucc, which closes it and
 * posts MainConf.fresh_login_ui on EventBus 1500 ms later.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import a.b.c.d.e.http.utils.HttpUtils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.MainConf
import co.galrilor.android.plugin.main.setBg
import co.galrilor.android.plugin.main.setDefaultColor
import co.galrilor.android.plugin.main.setGlideOssBgDrawble
import co.galrilor.android.plugin.main.http.fastReg

import org.greenrobot.eventbus.EventBus

import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.opaque
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * The whole view tree is built in init, so the dialog is ready to show as soon as it is
 * constructed.
 */
class FastRegDialog(context: Context) : Dialog(context, co.galrilor.android.plugin.main.R.style.LoadingDialog) {
    /**
     * Assigned from the input field during init and read only by the confirm handler, so it is
     * always set before it is read.
     */
    private lateinit var tCode: EditText
    private lateinit var titleTv: TextView


    init {
        val dialogUI = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                leftMargin = dip(30)
                // Both side margins are 30dp, because rightMargin copies leftMargin.
                rightMargin = leftMargin
            }
            setBg(defaultColor = Color.WHITE)
            verticalLayout {
                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                // Top and sides get 10dp of padding; the bottom gets none, so the confirm row sits
                // on the dialog's bottom edge.
                setPadding(dip(10), dip(10), dip(10), 0)
                relativeLayout {
                    val t = textView("邀请码") {
                        textSize = 18f
                        textColor = Color.BLACK
                    }.lparams {
                        centerInParent()
                    }
                    titleTv = t
                    imageView {
                        setGlideOssBgDrawble("main", "/close.png", R.mipmap.close)
                        setImageResource(R.mipmap.close)

                    }.lparams(width = dip(18), height = dip(18)) {
                        alignParentRight()
                        topMargin = dip(8)
                        alignParentTop()
                    }.apply {
                        // Tapping the 18dp icon only dismisses the dialog.
                        setOnClickListener { dismiss() }
                    }

                }
                val input = editText {
                    setBg(Color.parseColor("#E9E9E9"), Color.WHITE, 0, 0)
                    hint = "请输入邀请码"
                    textSize = 18f
                    singleLine = true
                    gravity = Gravity.CENTER
                    maxLines = 1
                }.lparams(width = matchParent, height = dip(50)) {
                    topMargin = dip(30)
                }
                input.apply {
                    tCode = this
                }

                // Divider line spanning the padded width
                view {
                    backgroundColor = 0xE3E3E3.opaque
                }.lparams(width = matchParent, height = dip(1)) {
                    topMargin = dip(50)
                    // The negative 10dp side margins cancel the 10dp side padding set above, so
                    // the 1dp line reaches both edges of the dialog.
                    leftMargin = dip(-10)
                    rightMargin = leftMargin
                }


                textView("确定") {
                    textSize = 18f
                    setDefaultColor()
                    gravity = Gravity.CENTER
                }.lparams(width = matchParent, height = dip(50)).apply {
                    setOnClickListener {
                        val code = tCode.text.toString()
                        // Only an empty field is rejected; input that is just spaces, such as " ",
                        // has length 1 and is sent as it is.
                        if (code.isEmpty()) {
                            error("请输入邀请码")
                            return@setOnClickListener
                        }
                        // fastReg takes the code, a callback for success and a callback that
                        // receives an error message; both callbacks dismiss LoadingView.
                        fastReg(code, {
                            regSucc()
                        }, {
                            error(it)
                        })
                        LoadingView.show()
                    }
                }
            }
        }
        setContentView(dialogUI)

    }

    /**
     * Shared by the empty-input check and the failure callback; it dismisses LoadingView even when
     * it was never shown, and the dialog stays open so the user can retry.
     */
    fun error(msg: String) {
        val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        toast.show()
        LoadingView.dismiss()
    }

    fun regSucc() {
        // Tell the login UI to refresh after a short delay
        HttpUtils.kHander.postDelayed({
            EventBus.getDefault().post(MainConf.fresh_login_ui)
        }, 1500)
        val toast = Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT)
        toast.show()
        LoadingView.dismiss()
        // The toast was made with the dialog's context and stays visible after the dialog closes.
        this.dismiss()
    }
}
