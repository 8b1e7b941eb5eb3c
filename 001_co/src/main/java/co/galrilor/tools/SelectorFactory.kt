package co.galrilor.tools

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.support.v4.content.ContextCompat

/** Builders of state-list drawables and colour lists (pressed/selected vs default). */
object SelectorFactory {
    private val PRESSED = intArrayOf(android.R.attr.state_pressed)
    private val SELECTED = intArrayOf(android.R.attr.state_selected)

    fun newShapeSelector() = ShapeSelector()

    fun newColorSelector() = ColorSelector()

    fun newGeneralSelector() = GeneralSelector()

    class ShapeSelector {
        private var sh = GradientDrawable.RECTANGLE
        private var radius = 0
        private var stroke = 0
        private var bg = Color.TRANSPARENT
        private var strokeColor = Color.TRANSPARENT
        private var pBg: Int? = null
        private var pStroke: Int? = null

        fun setShape(s: Int) = apply { sh = s }
        fun setCornerRadius(px: Int) = apply { radius = px }
        fun setStrokeWidth(px: Int) = apply { stroke = px }
        fun setDefaultBgColor(c: Int) = apply { bg = c }
        fun setDefaultStrokeColor(c: Int) = apply { strokeColor = c }
        fun setPressedBgColor(c: Int) = apply { pBg = c }
        fun setPressedStrokeColor(c: Int) = apply { pStroke = c }

        fun create(): Drawable = StateListDrawable().apply {
            if (pBg != null || pStroke != null) addState(PRESSED, shape(pBg ?: bg, pStroke ?: strokeColor))
            addState(intArrayOf(), shape(bg, strokeColor))
        }

        private fun shape(c: Int, s: Int) = GradientDrawable().apply {
            setShape(sh)
            cornerRadius = radius.toFloat()
            setColor(c)
            setStroke(stroke, s)
        }
    }

    class ColorSelector {
        private var sel = Color.BLACK
        private var def = Color.BLACK

        fun setSelectedColor(c: Int) = apply { sel = c }
        fun setDefaultColor(c: Int) = apply { def = c }
        fun create() = ColorStateList(arrayOf(SELECTED, intArrayOf()), intArrayOf(sel, def))
    }

    class GeneralSelector {
        private var sel: Drawable? = null
        private var def: Drawable? = null

        fun setSelectedDrawable(d: Drawable) = apply { sel = d }
        fun setSelectedDrawable(ctx: Context, id: Int) = apply { sel = ContextCompat.getDrawable(ctx, id) }
        fun setDefaultDrawable(d: Drawable) = apply { def = d }
        fun setDefaultDrawable(ctx: Context, id: Int) = apply { def = ContextCompat.getDrawable(ctx, id) }

        fun create(): Drawable = StateListDrawable().apply {
            addState(SELECTED, sel)
            addState(intArrayOf(), def)
        }
    }
}
