/*
 * Draws a trend grid for one ball position: a header row of numbers, one row per draw, and two
 * footer rows of average and longest misses. onMeasure derives column widths from the screen width
 * and the number range, and the height from the row count. onDraw then paints the grid lines and
 * the cell contents with those widths. In each draw row, the drawn number gets a red ball joined
 * to the previous row's ball, and every other cell shows how far ahead that number next appears.
 */
package co.galrilor.android.plugin.main.widget.tableview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import co.galrilor.android.plugin.main.printLog
import co.galrilor.android.plugin.main.ui.trend.data.model.TreadDataBean

class TrendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private var cricleRadius = 38F        //小球半径大小，表示圆和文字内边距
    private val datas: MutableList<TreadDataBean> = mutableListOf()
    private val paint: Paint = Paint()

    private var lottoBallCount = 1               //彩球个数
    /**
     * Column c (from 1) stands for the number ballStart + c - 1. With ballStart 0, column 1 is 0
     * and column 10 is 9.
     */
    private var ballStart = 5         //最小数,比如Pks 1 ~ 10，Ssc 0 ~ 9
    private var ballEnd = 11             //最大数,比如Pks 1 ~ 10，Ssc 0 ~ 9
    private var showStartIndex = -1           //要显示的起始彩球索引
    private var showEndIndex = -1             //要显示的结束彩球索引
    /**
     * Index into each row's ballArray, kept within 0..lottoBallCount-1 by setShowLottoBallIndex.
     */
    private var showLottoBallIndex: Int = 0  //当前显示哪个彩球

    private var dividerWidth: Float = 0f      //格子线宽度
    private var dividerColor: Int = 0      //格子线颜色
    private var textSize: Float = 0f          //文字大小
    private var textColor: Int = 0          //文字颜色

    private val colWidthArr: MutableList<Float> = mutableListOf() // 每列宽度列表
    private var rowHeight: Float = 0f


    init {
        paint.apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
    }

    fun init(
        cricleRadius: Float,
        dividerWidth: Float,
        dividerColor: Int,
        textSize: Float,
        textColor: Int
    ) {

        this.cricleRadius = cricleRadius
        this.dividerWidth = dividerWidth
        this.dividerColor = dividerColor
        this.textColor = textColor
        this.textSize = textSize
        // A row is as tall as a ball's diameter.
        this.rowHeight = cricleRadius * 2

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        colWidthArr.clear()
        // The width comes from the display metrics, not from widthMeasureSpec, so the measured
        // width is always the screen width.
        val width = screenWidth()
        //第一列（期数）宽度
        colWidthArr.add(width / 6 + dividerWidth)

        // With n numbers there are n + 1 dividers. For width 1080, divider 1 and range 0..9, the
        // first column is 181 and the rest share (1069 - 181) / 10 = 88.8 each. Adding the divider
        // makes each number column 89.8, and all columns total 1079.
        val otherColWidthTotal = width - (ballEnd - ballStart + 1 + 1) * dividerWidth
        val otherColWidth = (otherColWidthTotal - colWidthArr[0]) / (ballEnd - ballStart + 1)
        for (i in ballStart..ballEnd) {
            //从第二列开始文字居中，显示彩球数字
            colWidthArr.add(dividerWidth + otherColWidth)
        }
        // 有1行表头，2行表尾
        val height = ((rowHeight + dividerWidth) * (datas.size + 3)).toInt()
        // One header band, one band per draw and two footer bands, each rowHeight + dividerWidth.
        // For example, 10 draws with rowHeight 40 and divider 1 give 41 * 13 = 533.
        setMeasuredDimension(screenWidth(), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawFramework(canvas) // 画边框
        drawContents(canvas) // 填充内容
    }

    private fun drawFramework(canvas: Canvas) {
        // 画线
        paint.color = dividerColor
        paint.strokeWidth = dividerWidth
        // Lines at multiples of rowHeight + dividerWidth for 0..len give len + 1 horizontal lines,
        // closing both top and bottom.
        val len = datas.size + 3
        // 画横线,len+1行
        for (i in 0..len) {
            //宽度、高度
            canvas.drawLine(0f, i * (rowHeight + dividerWidth), width.toFloat(), i * (rowHeight + dividerWidth), paint)
        }

        var totalWidth = 0f
        // 画竖线，左侧边框
        canvas.drawLine(totalWidth, 0f, totalWidth, height.toFloat(), paint)
        for (i in 0 until colWidthArr.size) {
            // 画竖线，右侧边框
            val colWidth = colWidthArr[i]
            totalWidth += colWidth
            canvas.drawLine(totalWidth, 0f, totalWidth, height.toFloat(), paint)
        }
    }

    private fun drawContents(canvas: Canvas) {
        paint.textSize = textSize
        paint.color = textColor
        //小球样式
        val circlePaint = Paint()
        circlePaint.color = Color.RED
        circlePaint.isAntiAlias = true
        //文字
        val textPaint = Paint()
        textPaint.color = Color.GRAY
        textPaint.textSize = textSize
        textPaint.isAntiAlias = true
        val textHeight = TreadUtils.getTextHeidth(textPaint)
        //连续遗漏的列表
        var missCountArr = IntArray(colWidthArr.size)
        for (i in missCountArr.indices) {
            missCountArr[i] = -1
        }
        //最大遗漏的列表
        var maxMissArr = IntArray(colWidthArr.size)
        for (i in maxMissArr.indices) {
            maxMissArr[i] = 0
        }
        // 画表头或表尾的数据，如：期数、平均遗漏、最大遗漏
        for (row in -1 until datas.size + 2) {
            val drawY = (row + 2) * (rowHeight + dividerWidth)
            var totalWidth = 0f
            for (col in colWidthArr.indices) {
                //遗漏默认增加1
                missCountArr[col]++
                textPaint.color = Color.GRAY
                var content = ""
                if (row == -1) {
                    //绘制标题
                    textPaint.color = Color.BLACK
                    content = if (col == 0) {
                        "期数"
                    } else {
                        ((ballStart + col - 1).toString() + "")
                    }
                } else if (row >= datas.size) {
                    textPaint.color = Color.BLACK
                    // Footer and ball cells use 80% text size; only the draw-number column resets
                    // it to full size.
                    textPaint.textSize = textSize * 0.8f
                    //绘制底部数据
                    content = if (col == 0) {// 左下角的平均遗漏、最大遗漏
                        if (row == datas.size)
                            "平均遗漏"
                        else
                            "最大遗漏"
                    } else if (row == datas.size) {// 如：0的平均遗漏
                        getAverageMissing(col).toString()
                    } else {// 如：0的最大遗漏
                        maxMissArr[col].toString()
                    }
                } else if (col == 0) {
                    //绘制期数
                    textPaint.color = Color.BLACK
                    textPaint.textSize = textSize
                    content = datas[row].qiShu
                } else {
                    //绘制开奖数据木头上的标记
                    textPaint.textSize = textSize * 0.8f
                    // Entries are cast to String and parsed with toInt, so a non-numeric entry
                    // throws NumberFormatException.
                    val ball = datas[row].ballArray[showLottoBallIndex] as String
                    // 更新连续遗漏的值
                    if ((ballStart - 1 + col) == ball.toInt()) {//图上加红点
                        textPaint.color = Color.WHITE
                        missCountArr[col] = 0
                        //如果是当前中奖号码，绘制一个小球表示
                        canvas.drawCircle(
                            totalWidth + colWidthArr[col] / 2,
                            drawY - (rowHeight + dividerWidth) / 2,
                            cricleRadius,
                            circlePaint
                        )
                        //绘制连接线
                        content = datas[row].ballArray[showLottoBallIndex] as String
                        // For the first draw row "-1" is used, which matches no column when
                        // ballStart is 0 or more, so no line is drawn.
                        val preBall = if (row > 0) {
                            datas[row - 1].ballArray[showLottoBallIndex] as String
                        } else {
                            "-1"
                        }
                        var drawLineWidth = 0f
                        // Finds the previous row's number and draws from its cell centre, one band
                        // up, to this ball's centre. drawLineWidth tracks that column's left edge.
                        for (i in 0 until (colWidthArr.size)) {
                            //第一个不绘制，没有必要找个第一个绘制，并且第一个数还没有起始位置
                            if (i > 0 && preBall.toInt() == (ballStart - 1 + i)) {
                                canvas.drawLine(
                                    drawLineWidth + colWidthArr[i] / 2,
                                    drawY - (rowHeight + dividerWidth) / 2 - (rowHeight + dividerWidth),
                                    totalWidth + colWidthArr[col] / 2,
                                    drawY - (rowHeight + dividerWidth) / 2,
                                    circlePaint
                                )
                                break
                            }
                            drawLineWidth += colWidthArr[i]
                        }
                    } else {
                        //主要绘制本期是否连续遗漏最大值,并更新最大遗漏数目
                        if (missCountArr[col] > maxMissArr[col]) {
                            maxMissArr[col] = missCountArr[col]
                        }
                        // A miss shows how many rows ahead the number next appears, or the
                        // distance to the end if it never does.
                        val miss = getMaxMiss(col, row)
                        if (row == 6) {
                            printLog("row:$row,col:$col,getMaxMiss:$miss")
                        }
                        content = miss.toString() + ""
                    }
                }
                // x centres the text in the cell, and y puts the baseline half a text height above
                // the band's bottom.
                val contentWidth = TreadUtils.getTextWidth(textPaint, content)
                // 绘制文字
                canvas.drawText(
                    content,
                    totalWidth + colWidthArr[col] / 2 - contentWidth / 2,
                    drawY - textHeight / 2,
                    textPaint
                )
                totalWidth += colWidthArr[col]
            }
        }
    }

    /**
     *  获取平均遗漏数目：(总期数/数目总数)
     */
    private fun getAverageMissing(col: Int): Int {
        // Integer division of draws by hits: 10 draws with 3 hits give 3. A number never drawn
        // gives 0 instead of dividing by zero.
        var ballCount = 0
        datas.forEach { treadDataBean: TreadDataBean ->
            val trendBall = treadDataBean.ballArray?.get(showLottoBallIndex) as String
            if ((ballStart - 1 + col) == trendBall.toInt()) {
                ballCount++
            }
        }
        return if (ballCount != 0)
            datas.size / ballCount
        else
            0
    }

    /**
     * 获取当前遗漏数目
     * row,col = 行,列,{(column + ballStart - 1)}
     */
    private fun getMaxMiss(col: Int, row: Int): Int {
        var maxMiss = 0
        if (datas.isEmpty()) {
            return maxMiss
        }

        // && binds tighter than ||, so the loop stops at the first later row holding this number
        // or at i == datas.size. With 10 draws, row 2 and the next hit at row 5, it returns 3;
        // from row 9 it returns 1.
        for (i in row + 1..datas.size) {
            maxMiss++
            if ((datas.size > i) && ((ballStart - 1 + col) == (datas[i].ballArray?.get(
                    showLottoBallIndex
                ) as String).toInt()) || (i == datas.size)
            ) {
                break
            }
        }
        return maxMiss
    }

    fun setDatas(datas: List<TreadDataBean>) {
        // Copies the rows into the view's own list. requestLayout is needed because the measured
        // height depends on the row count.
        this.datas.clear()
        this.datas.addAll(datas)
        requestLayout()
    }

    fun setShowLottoBallIndex(showLottoBallIndex: Int): TrendView {
        // Clamps to 0..lottoBallCount-1, so with 5 balls 7 becomes 4 and -2 becomes 0. With the
        // default count of 1, every index becomes 0.
        this.showLottoBallIndex = when {
            showLottoBallIndex < 0 -> {
                0
            }
            showLottoBallIndex > lottoBallCount - 1 -> {
                lottoBallCount - 1
            }
            else -> {
                showLottoBallIndex
            }

        }
        return this
    }

    fun setBallStartAndEnd(lottoBallCount: Int, start: Int, end: Int): TrendView {
        this.lottoBallCount = lottoBallCount
        ballStart = start
        ballEnd = end
        // Filled only while still -1, so later calls keep the values from the first call.
        if (showEndIndex == -1) {
            showEndIndex = lottoBallCount - 1
        }
        if (showStartIndex == -1) {
            showStartIndex = 0
        }
        return this
    }

    fun reset() {
    }
    /**
     * 获取屏幕宽度
     *
     * @return
     */
    private fun screenWidth(): Int {
        val dm = resources.displayMetrics
        return dm.widthPixels
    }
}
