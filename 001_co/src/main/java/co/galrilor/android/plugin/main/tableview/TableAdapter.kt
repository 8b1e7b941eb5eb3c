/*
 * Renders each row of a list of string rows as a horizontal strip of cells, leaving out column 0,
 * which TableTitleAdapter shows. Each holder builds one cell per remaining column when it is
 * created. The cells are sized from the widths passed to setTextsWidth and a cached 32dp height,
 * so setTextsWidth must run before any holder is created. At bind time the first cell may be drawn
 * as a ball layout, chosen by the tag from setCurrentTag, while the other cells get their text
 * through HistoryUtils.handlerTitle. Rows alternate two border backgrounds by position parity.
 */
package co.galrilor.android.plugin.main.tableview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.adapter.PK10Balls
import co.galrilor.android.plugin.main.adapter.TZYXBalls
import co.galrilor.android.plugin.main.adapter.XYNCBalls
import co.galrilor.android.plugin.main.adapter.XYPKBalls
import co.galrilor.android.plugin.main.utils.HistoryUtils
import co.galrilor.android.plugin.main.utils.TAG_JDTZ
import co.galrilor.android.plugin.main.utils.TAG_PK10
import co.galrilor.android.plugin.main.utils.TAG_XYNC
import co.galrilor.android.plugin.main.utils.TAG_XYPK
import co.galrilor.android.plugin.main.utils.isNewLottery

class TableAdapter(private val mContext: Context, private val mList: List<List<String>>) : RecyclerView.Adapter<TableAdapter.TableHolder>() {
    private var itemHeight: Int =  0
    private var mFloats: List<Float> =  ArrayList()
    private var currentTag: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableHolder {
        return TableHolder(LayoutInflater.from(mContext).inflate(R.layout.item_table, parent, false))
    }

    override fun onBindViewHolder(holder: TableHolder, position: Int) {
        // Cell i shows column i + 1, so the row needs more entries than there are cells. For
        // example, if row 0 has 5 entries it gives 4 cells, and each row then needs at least 5
        // entries, or its cells keep whatever was bound before.
        holder.views?.forEachIndexed { i, view ->
            if (mList[position] != null && mList[position].size > holder.views!!.size) {
                // Only the first cell switches to the ball layout, and only when isNewLottery
                // accepts the current tag and the text lacks the checked marker. Each branch sets
                // both visibilities because a recycled view may arrive in either state.
                if (isNewLottery(currentTag) && i == 0 && mList[position][i + 1].contains("正在开奖").not()) {
                    view.findViewById<TextView>(R.id.mTvTableName).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.item_content).visibility = View.VISIBLE

                    handlerNewLotteryData(mList[position][i + 1], view)

                } else {

                    view.findViewById<LinearLayout>(R.id.item_content).visibility = View.GONE
                    view.findViewById<TextView>(R.id.mTvTableName).apply {
                        visibility = View.VISIBLE
                        HistoryUtils.handlerTitle(mContext, mList[position][i + 1], this)
                    }
                }
            }
            // Even positions get the efefef border and odd ones white, the same parity rule
            // TableTitleAdapter uses, so both lists stripe in step.
            if (position % 2 == 0) {
                view.setBackgroundResource(R.drawable.textview_border_efefef)
            } else {
                view.setBackgroundResource(R.drawable.textview_border_white)
            }
        }
    }

    /**
     * 处理数据
     */
    private fun handlerNewLotteryData(ball: String?, itemView: View) {
        // Draws nothing when no tag is set or the text is null or empty. PK10 values split on
        // spaces and all others on "+", so "3+5+9" gives three entries.
        if (currentTag.isNotEmpty()) {
            if (ball.isNullOrEmpty()) {
                return
            }
            val balls: List<String> = if (currentTag == TAG_PK10) {
                ball.split(" ")
            } else {
                ball.split("+")
            }
            val mLlContent: LinearLayout = itemView.findViewById(R.id.item_content)
            // Cleared first because the container is reused across binds; without this, balls from
            // earlier rows would pile up. A tag that matches none of the four cases leaves the
            // container empty.
            mLlContent.removeAllViews()
            when (currentTag) {
                TAG_JDTZ -> mLlContent.TZYXBalls(balls)
                TAG_XYPK -> mLlContent.XYPKBalls(balls, 17)
                TAG_XYNC -> mLlContent.XYNCBalls(balls, 25f, 22f, 1, 17)
                TAG_PK10 -> mLlContent.PK10Balls(balls)
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class TableHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item: LinearLayout
        internal var views: MutableList<View>? = ArrayList()

        init {
            item = itemView.findViewById<LinearLayout>(R.id.item)

            // Reads row 0 to count columns, so the list must be non-empty when a holder is made.
            for (i in 1 until mList[0].size) {
                val tvView: View = LayoutInflater.from(mContext).inflate(R.layout.item_table_content, null)
                item.addView(tvView)

                // Widths apply only when one width per column, title column included, was given.
                // The loop starts mFloats at index 1 because index 0 is the title column's width.
                if (mFloats.isNotEmpty() && mFloats.size == mList[0].size) {
                    val layoutParams = tvView.layoutParams
                    layoutParams.width = mFloats[i].toInt()
                    layoutParams.height = getItemHeight()
                    tvView.layoutParams = layoutParams
                }

                views!!.add(tvView)
            }
        }
    }

    /**
     * dp转px
     */
    private fun dp2px(dpValue: Float): Int {
        // Rounds to the nearest pixel: at density 2.625, 32 × 2.625 + 0.5 = 84.5, which truncates
        // to 84.
        val scale = mContext.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun getItemHeight(): Int {
        // Computed on first use and cached; zero means "not yet computed".
        if (itemHeight == 0) {
            itemHeight = dp2px(32f)
        }
        return itemHeight
    }

    fun setTextsWidth(floats: List<Float>) {
        mFloats = floats
    }

    fun setCurrentTag(jsTag: String) {
        currentTag = jsTag
    }
}
