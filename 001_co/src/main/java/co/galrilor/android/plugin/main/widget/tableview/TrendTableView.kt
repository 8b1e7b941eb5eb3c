/*
 * Wraps a TrendView in a horizontal LinearLayout inside a vertically scrolling ScrollView, so a
 * chart taller than the screen can be scrolled. The constructor reads sizes and colours from
 * TableviewStyle, converts the text size to pixels and derives the ball radius from it, then
 * passes everything to the TrendView before attaching the views. The public setters forward to the
 * TrendView and return this for chaining. Call setBallStartAndEnd before setShowLottoBallIndex,
 * because the index is clamped against the ball count set there.
 */
package co.galrilor.android.plugin.main.widget.tableview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import co.galrilor.android.plugin.main.ui.trend.data.model.TreadDataBean
import co.galrilor.android.plugin.main.widget.tableview.style.TableviewStyle

class TrendTableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * Overwritten in init with half the width of "000" at the configured text size, so a ball fits
     * a three-digit number.
     */
    private var cricleRadius: Float = 38F//小球半径大小，表示圆和文字内边距
    private var drawLine: Boolean = true
    private var drawLineColor = 0


    private val trendView: TrendView by lazy {
        TrendView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private val linearLayout: LinearLayout by lazy {
        LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
        }
    }

    private var dividerWidth: Float = 0f
    private var dividerColor: Int = 0
    private var textSize: Float = 0f
    private var textColor: Int = 0

    init {
        val paint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }

        dividerWidth = TableviewStyle.dividerWidth
        dividerColor = TableviewStyle.dividerColor

        textSize = dip(TableviewStyle.textSize)

        textColor = TableviewStyle.textColor

        // The text size must be on the paint before measuring, or the radius would come from the
        // paint's default size.
        paint.textSize = textSize
        // 数字宽度
        cricleRadius = TreadUtils.getTextWidth(paint, "000") / 2
        // The first access to the lazy trendView creates it here; its row height becomes twice
        // this radius.
        trendView.init(cricleRadius, dividerWidth, dividerColor, textSize, textColor)

        InitUI()
    }

    private fun InitUI() {
        overScrollMode = View.OVER_SCROLL_NEVER

        linearLayout.addView(trendView)
        addView(linearLayout)
    }

    //设置彩球起始
    fun setBallStartAndEnd(lottoBallCount: Int, start: Int, end: Int): TrendTableView {
        trendView.setBallStartAndEnd(lottoBallCount, start, end)
        return this
    }

    //显示第多少彩球
    fun setShowLottoBallIndex(showLottoBallIndex: Int): TrendTableView {
        trendView.setShowLottoBallIndex(showLottoBallIndex)
        return this
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setDatas(datas: List<TreadDataBean>): TrendTableView {
        trendView.setDatas(datas)
        return this
    }

    /**
     * Multiplies by screen density and adds 0.5 without truncating. For example, 12dp at density
     * 2.0 gives 24.5 pixels.
     */
    private fun dip(dp: Float):Float {
        val scale = resources.displayMetrics.density
        return dp * scale + 0.5f
    }
}
