package co.galrilor.android.plugin.main.tableview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

/** Load-more indicator: three grey dots that light up one after another while shown. */
class BallPulseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }

    override fun onDraw(canvas: Canvas) {
        val lit = SystemClock.uptimeMillis() / 150 % 3
        val r = height / 6f
        for (i in 0..2) {
            paint.alpha = if (i.toLong() == lit) 255 else 80
            canvas.drawCircle(width / 2f + (i - 1) * 3 * r, height / 2f, r, paint)
        }
        if (visibility == VISIBLE) postInvalidateDelayed(150)
    }
}
