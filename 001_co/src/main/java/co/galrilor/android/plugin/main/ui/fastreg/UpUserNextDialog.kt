/*
 * Shows a registration form dialog with fields for account, password, repeated password and an
 * image verification code, and forwards server results to the user as toasts. The whole view tree
 * is built in code in the initializer with Anko builders. The dialog then creates its presenter
 * and at once asks it for a verification image. As the view side of FastMvp, it gets presenter
 * callbacks that hide the shared LoadingView, show the message, and then either close the dialog
 * or refresh the verification image. The three click handlers are separate objects that receive
 * the pad size and this dialog.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import a.b.c.d.e.http.utils.HttpUtils
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setBg
import co.galrilor.android.plugin.main.setTvColorSelector
import co.galrilor.android.plugin.main.utils.CommonUtils
import co.galrilor.tools.toast.ToastUtils
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class UpUserNextDialog(context: Context) : Dialog(context, R.style.LoadingDialog), FastMvp.V {
    /**
     * Typed as TextView although it holds the account EditText; the cast at its assignment always
     * succeeds because EditText extends TextView.
     */
    lateinit var userTv: TextView
    lateinit var pwd: EditText
    lateinit var pwd2: EditText
    /**
     * Cleared by upError so a failed submit never leaves the old code beside a newly loaded image.
     */
    lateinit var vcode: EditText
    /**
     * Written by onVeriCodeSuccess and verError, so it must be built before any presenter callback
     * can arrive.
     */
    private lateinit var ivCode: ImageView
    /**
     * Assigned only after setContentView in the initializer and never reset to null here.
     */
    var mPresenter: FastRegPreseter? = null

    init {

        val layout = LinearLayout(context).apply {
            // Base spacing unit for the form: rows are 10 * pad = 40dp tall, row gaps are 2 * pad
            // = 8dp, and the code image is 20 * pad = 80dp wide.
            val pad = dip(4)
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                leftMargin = dip(20)
                rightMargin = leftMargin
            }
            relativeLayout {
                imageView(R.mipmap.reg_top_head) {
                    // This id is what the form block below anchors to with RelativeLayout.BELOW,
                    // so the header image must keep it.
                    id = R.id.iv_h
                    scaleType = ImageView.ScaleType.FIT_XY
                }.lparams(matchParent, dip(50)){
                    topMargin=dip(20)
                    leftMargin=dip(15)
                    rightMargin=leftMargin
                }
                imageView(R.mipmap.reg_top_left) {
                    scaleType = ImageView.ScaleType.FIT_XY
                }.lparams(dip(40), dip(40))
                // Close button pinned to the top right corner of the RelativeLayout, 10dp down.
                imageView(R.mipmap.reg_close) {
                    scaleType = ImageView.ScaleType.FIT_XY
                    setOnClickListener(UpUserNextDialogClick1(pad, this@UpUserNextDialog))
                }.lparams(dip(30), dip(30)){
                    alignParentRight()
                    topMargin = dip(10)
                    alignParentTop()
                }
                verticalLayout {
                    layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                    setPadding(dip(10), dip(5), dip(10), dip(10))
                    // The first four values of the array are 0 and the last four are dip(10); the
                    // form block is filled white.
                    setTvColorSelector(floatArrayOf(0f, 0f, 0f, 0f, dip(10).toFloat(), dip(10).toFloat(),
                            dip(10).toFloat(), dip(10).toFloat()),
                            0f, 0f, Color.WHITE)
                    linearLayout {
                        textView("用户账号") {
                            textSize = 15f
                            textColor = Color.BLACK
                        }.lparams(dip(70), 10 * pad)
                        // The account field has no inputType, so any text can be typed; the limits
                        // in the red notice below are only shown, not checked here.
                        userTv = editText {
                            hint = "请输入账号"
                            textSize = 15f
                            setPadding(dip(8), 0, 0, 0)
                            textColor = Color.BLACK
                            maxLines = 1
                            setBg(Color.parseColor("#E9E9E9"), -1, 0, 0)
                        }.lparams(matchParent, 10 * pad) {
                            leftMargin = dip(2)

                        } as TextView
                    }.lparams(matchParent, wrapContent) {
                        topMargin = 2 * pad
                    }
                    linearLayout {
                        textView("登陆密码") {
                            textSize = 15f
                            textColor = Color.BLACK
                        }.lparams(dip(70), 10 * pad)
                        pwd = editText {
                            hint = "请输入密码"
                            textSize = 15f
                            setPadding(dip(8), 0, 0, 0)
                            // Both password fields use a password variation, so the typed text is
                            // masked.
                            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                            textColor = Color.BLACK
                            maxLines = 1
                            setBg(Color.parseColor("#E9E9E9"), -1, 0, 0)
                        }.lparams(matchParent, 10 * pad)

                    }.lparams(matchParent, wrapContent) {
                        topMargin = 2 * pad
                    }
                    linearLayout {
                        textView("重复密码") {
                            textSize = 15f
                            textColor = Color.BLACK
                        }.lparams(dip(70), 10 * pad)
                        pwd2 = editText {
                            hint = "请再次输入密码"
                            textSize = 15f
                            maxLines = 1
                            setPadding(dip(8), 0, 0, 0)
                            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                            setBg(Color.parseColor("#E9E9E9"), -1, 0, 0)
                            textColor = Color.BLACK
                        }.lparams(matchParent, 10 * pad)

                    }.lparams(matchParent, wrapContent) {
                        topMargin = 2 * pad
                    }
                    linearLayout {
                        textView("验证码") {
                            textSize = 15f
                            textColor = Color.BLACK
                        }.lparams(dip(70), 10 * pad)
                        vcode = editText {
                            hint = "请输入验证码"
                            setPadding(dip(8), 0, 0, 0)
                            textSize = 15f
                            maxLines = 1
                            textColor = Color.BLACK
                            inputType = InputType.TYPE_CLASS_NUMBER
                            setBg(Color.parseColor("#E9E9E9"), -1, 0, 0)

                        }.lparams(0, 10 * pad) {
                            weight = 1f
                        }
                        // Starts empty; it shows an image only after onVeriCodeSuccess or verError
                        // runs.
                        ivCode = imageView {
                            setOnClickListener(UpUserNextDialogClick2(pad, this@UpUserNextDialog))
                        }.lparams(20 * pad, 10 * pad) {
                            gravity = Gravity.CENTER
                            leftMargin = pad * 1
                        }
                    }.lparams(matchParent, wrapContent) {
                        topMargin = 2 * pad
                    }
                    // Red notice: account is 5 to 20 letters or digits with no special symbols and
                    // no leading 0; password is 6 to 20 letters, digits or special symbols, in any
                    // mix.
                    textView("1、注册账号必须是5-20位字母或数字混合,也可为纯字母或纯数字,不能使用特殊符号,首位不能为0。 \n2、密码必须是6-20位字母和数字或是特殊符号的组合，也可以是纯数字或纯字母，或是纯特殊符号。") {
                        textSize = 12f
                        textColor = Color.parseColor("#E33939")
                    }.lparams(wrapContent, wrapContent) {
                        topMargin = 4 * pad
                    }
                    imageView {
                        imageResource = R.mipmap.reg_dig_btn
                        setOnClickListener(UpUserNextDialogClick3(pad, this@UpUserNextDialog))
                    }.lparams(wrapContent, wrapContent) {
                        gravity = Gravity.CENTER
                        topMargin = 4 * pad
                        bottomMargin = 4 * pad
                    }
                }.lparams(matchParent, wrapContent){
                    // Places the form below the header image; without this rule it would sit at
                    // the top and overlap the header.
                    addRule(RelativeLayout.BELOW, R.id.iv_h)
                    leftMargin = dip(15)
                    rightMargin = leftMargin
                }

                // Added after the form, so RelativeLayout draws this 30dp image on top of the
                // form's top right edge, 50dp down.
                imageView(R.mipmap.reg_top_right) {
                    scaleType = ImageView.ScaleType.FIT_XY
                }.lparams(dip(30), dip(30)) {
                    topMargin = dip(50)
                    rightMargin=dip(5)
                    alignParentRight()
                }

            }
        }
        setContentView(layout)

        mPresenter = FastRegPreseter(this)
        // Requests the first verification image as soon as the dialog is built, so the code row is
        // filled before the user submits.
        mPresenter?.getVeriCode()

    }


    /**
     * Every presenter callback below routes its message through this method, so all of them show
     * as toasts.
     */
    override fun error(msg: String) {
        ToastUtils.show(msg)
    }

    override fun upSucc(msg: String) {
        // Scheduled 1500ms ahead on the shared handler, so the runnable fires after this dialog
        // has already been dismissed.
        HttpUtils.kHander.postDelayed(UpUserNextDialogUpSucc1, 1500)
        error("" + msg)
        LoadingView.dismiss()
        dismiss()

    }

    /**
     * A failed submit hides the loading view, shows the reason, loads a new verification image and
     * clears the typed code, so the next submit pairs a new code with a new image.
     */
    override fun upError(msg: String) {
        LoadingView.dismiss()
        error("" + msg)
        mPresenter?.getVeriCode()
        vcode.setText("")
    }

    /**
     * Gets the image as a Base64 string and decodes it to a bitmap before showing it in ivCode.
     */
    override fun onVeriCodeSuccess(base64_bitmap: String) {
        LoadingView.dismiss()
        val bitmap = CommonUtils.decoderBase64(base64_bitmap!!);
        ivCode.setImageBitmap(bitmap)
    }

    override fun verError(msg: String) {
        LoadingView.dismiss()
        error("" + msg)
        // The refresh icon stands in for the missing verification image.
        ivCode.setImageResource(R.drawable.ic_refreshcode)
    }
}
