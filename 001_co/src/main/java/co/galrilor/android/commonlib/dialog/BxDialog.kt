package co.galrilor.android.commonlib.dialog

import android.app.Dialog
import android.content.Context

/** Dialog whose content is a layout given through loadLayout. */
class BxDialog @JvmOverloads constructor(ctx: Context, themeResId: Int = 0) : Dialog(ctx, themeResId) {
    fun loadLayout(layoutRes: Int): BxDialog {
        setContentView(layoutRes)
        return this
    }

    fun setGCCanceledOnTouchOutside(cancel: Boolean) = setCanceledOnTouchOutside(cancel)
}
