package co.galrilor.android.plugin.main.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/** Draws a line of the given width and colour to the right of and below each item. */
open class GridDividerItemDecoration(private val width: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, width, width)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val v = parent.getChildAt(i)
            c.drawRect(v.left.toFloat(), v.bottom.toFloat(), (v.right + width).toFloat(), (v.bottom + width).toFloat(), paint)
            c.drawRect(v.right.toFloat(), v.top.toFloat(), (v.right + width).toFloat(), v.bottom.toFloat(), paint)
        }
    }
}
