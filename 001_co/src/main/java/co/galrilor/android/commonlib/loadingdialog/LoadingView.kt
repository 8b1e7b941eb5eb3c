package co.galrilor.android.commonlib.loadingdialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Window

/** The one modal loading indicator, bound to the current activity by init. */
object LoadingView {
    private var dialog: Dialog? = null

    fun init(ctx: Context) {
        dialog = Dialog(ctx).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(LoadingViewLayout(ctx))
            window?.setBackgroundDrawable(ColorDrawable(0))
            setCanceledOnTouchOutside(false)
        }
    }

    fun show() { dialog?.show() }
    fun dismiss() { dialog?.dismiss() }

    fun cancel() {
        dismiss()
        dialog = null
    }
}
