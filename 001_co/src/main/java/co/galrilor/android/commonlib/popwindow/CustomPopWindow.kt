package co.galrilor.android.commonlib.popwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** PopupWindow made with PopupWindowBuilder; a touch outside closes it. */
class CustomPopWindow private constructor(private val pop: PopupWindow) {
    val isShow: Boolean get() = pop.isShowing

    fun showAsDropDown(anchor: View, x: Int, y: Int): CustomPopWindow {
        pop.showAsDropDown(anchor, x, y)
        return this
    }

    fun dissmiss() = pop.dismiss()

    class PopupWindowBuilder(private val ctx: Context) {
        private var view: View? = null
        private var w = ViewGroup.LayoutParams.WRAP_CONTENT
        private var h = ViewGroup.LayoutParams.WRAP_CONTENT

        fun setView(v: View) = apply { view = v }
        fun size(w: Int, h: Int) = apply { this.w = w; this.h = h }
        fun create() = CustomPopWindow(PopupWindow(view ?: View(ctx), w, h, true).apply { setBackgroundDrawable(ColorDrawable(0)) })
    }
}
