package co.galrilor.android.plugin.main.widget.guider

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * Guide overlay over the whole activity: dims it, cuts out the added views and writes each hint
 * below (pos 0) or above (pos 1) its view. A tap closes it; when not cancelable only a tap on a
 * highlighted view does.
 */
class HighLightGuideView private constructor(private val activity: Activity, private val cancelable: Boolean) : View(activity) {
    private class Guide(val view: View, val text: String, val pos: Int)

    private val guides = ArrayList<Guide>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dismissListener: OnDismissListener? = null

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint.textSize = 16 * resources.displayMetrics.density
    }

    fun addHighLightGuidView(view: View, text: String, pos: Int = 0): HighLightGuideView {
        guides.add(Guide(view, text, pos))
        return this
    }

    fun setOnDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    fun show() {
        (activity.window.decorView as ViewGroup).addView(this, ViewGroup.LayoutParams(-1, -1))
    }

    private fun rect(v: View): RectF {
        val at = IntArray(2)
        val me = IntArray(2)
        v.getLocationInWindow(at)
        getLocationInWindow(me)
        val l = (at[0] - me[0]).toFloat()
        val t = (at[1] - me[1]).toFloat()
        return RectF(l, t, l + v.width, t + v.height)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(0xB3000000.toInt())
        for (g in guides) {
            val r = rect(g.view)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawRoundRect(r, 12f, 12f, paint)
            paint.xfermode = null
            paint.color = Color.WHITE
            canvas.drawText(g.text, r.left, if (g.pos == 1) r.top - paint.textSize else r.bottom + 2 * paint.textSize, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && (cancelable || guides.any { rect(it.view).contains(event.x, event.y) })) {
            (parent as ViewGroup).removeView(this)
            dismissListener?.onDismiss()
        }
        return true
    }

    fun interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun builder(context: Context, cancelable: Boolean = true) = HighLightGuideView(context as Activity, cancelable)
    }
}
