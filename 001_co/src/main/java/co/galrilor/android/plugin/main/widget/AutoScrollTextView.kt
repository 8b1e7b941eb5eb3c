package co.galrilor.android.plugin.main.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.TextView

/** One-line notice bar whose text runs from right to left while started. */
class AutoScrollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var viewWidth = 0f
    private var offX = 0f
    private var running = false

    fun init(windowManager: WindowManager) {
        viewWidth = (if (width > 0) width else windowManager.defaultDisplay.width).toFloat()
        offX = viewWidth
    }

    fun startScroll() {
        running = true
        invalidate()
    }

    fun stopScroll() {
        running = false
    }

    override fun onDraw(canvas: Canvas) {
        val t = text.toString()
        paint.color = currentTextColor
        canvas.drawText(t, offX, (height - paint.ascent() - paint.descent()) / 2, paint)
        if (!running) return
        offX -= 2f
        if (offX < -paint.measureText(t)) offX = viewWidth
        postInvalidateDelayed(16)
    }
}
