/*
 * A LinearLayout that shows a table as two vertical RecyclerViews, both reading one shared row
 * list, under a header row built from the data. initView inflates the layout, binds the two
 * horizontal scroll views to each other, and mirrors vertical scrolling between the two lists.
 * initData takes the first row as the header, sizes its cells, then drops it so the list holds
 * only body rows; addData appends later pages. Pull-to-refresh and reaching the bottom call the
 * RefresLoad listener, and the caller ends those states through setRefreshing, setLoading, addData
 * or initData.
 */
package co.galrilor.android.plugin.main.tableview

import android.content.Context
import android.graphics.Paint
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.utils.HistoryUtils

class TableView : LinearLayout {
    private var tableAdapter: TableAdapter? = null
    private var tableTitleAdapter: TableTitleAdapter? = null
    private var mContext: Context? = null
    private var swiperefreshlayout: SwipeRefreshLayout? = null
    private var ballpulseview: BallPulseView? = null
    private var tableview_title: LinearLayout? = null
    private var row_column: TextView? = null
    /**
     * Both adapters hold this same list, so it is only changed in place and every change is
     * followed by notifyDataSetChanged on both adapters.
     */
    private val mList = arrayListOf<List<String>>()

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * 初始化布局
     * */
    private fun initView(context: Context) {
        mContext = context
        val inflate = LinearLayout.inflate(context, R.layout.layout_tableview, this)
        val recyclerview = inflate.findViewById<TableRecycleView>(R.id.recyclerview)
        ballpulseview = inflate.findViewById(R.id.ballpulseview)
        swiperefreshlayout = inflate.findViewById(R.id.swiperefreshlayout)

        val recyclerviewTitle = inflate.findViewById<TableRecycleView>(R.id.recyclerview_title)
        tableview_title = inflate.findViewById(R.id.tableview_title)
        row_column = inflate.findViewById(R.id.row_column)

        val scrollview_title = inflate.findViewById<TableScrollViewH>(R.id.bindablescrollview_title)
        val scrollview_tablerecycleview = inflate.findViewById<TableScrollViewH>(R.id.bindablescrollview_tablerecycleview)

        // Each horizontal scroll view is bound to the other, in both directions.
        scrollview_title.bindView(scrollview_tablerecycleview)
        scrollview_tablerecycleview.bindView(scrollview_title)

        recyclerview.layoutManager = LinearLayoutManager(context)
        tableAdapter = TableAdapter(context, mList)
        recyclerview.adapter = tableAdapter

        recyclerviewTitle.layoutManager = LinearLayoutManager(context)
        tableTitleAdapter = TableTitleAdapter(context, mList)
        recyclerviewTitle.adapter = tableTitleAdapter

        //两个recycleview滑动联动
        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // Only scrolls made while this list is dragging or settling are mirrored; scrollBy
                // from the other list's listener runs while this list is idle, so the echo does
                // not bounce back.
                if (recyclerView!!.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerviewTitle.scrollBy(dx, dy)

                    //底部不能向上滑动时，加载下一页数据
                    if (isSlideToBottom(recyclerView) && refresLoad != null && ballpulseview!!.visibility == View.GONE && !swiperefreshlayout!!.isRefreshing) {
                        ballpulseview!!.visibility = View.VISIBLE
                        refresLoad!!.onLoad()
                    }
                }
            }
        })
        recyclerviewTitle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                if (recyclerView!!.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerview.scrollBy(dx, dy)
                }
            }
        })

        //设置下拉刷新
        swiperefreshlayout!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A refresh is refused while a load-more is in progress, and the spinner is
                // stopped at once.
                if (refresLoad != null && ballpulseview!!.visibility == View.GONE) {
                    refresLoad!!.onRefresh()
                } else {
                    swiperefreshlayout!!.isRefreshing = false
                }
            }
        })
    }

    /**
     * 设置刷新状态
     * */
    fun setRefreshing(refreshing: Boolean) {
        swiperefreshlayout!!.isRefreshing = refreshing
    }

    fun setLoading(loading: Boolean) {
        if (loading) {
            ballpulseview!!.visibility = View.VISIBLE
        } else {
            ballpulseview!!.visibility = View.GONE
        }
    }

    /**
     * 下拉刷新/加载更多接口设置
     * */
    interface RefresLoad {
        /**
         * 下拉刷新回调
         * */
        fun onRefresh()
        /**
         * 加载更多回调
         * */
        fun onLoad()
    }

    /**
     * 设置下拉刷新/加载更多监听
     * */
    fun setOnRefresLoad(refresLoad: RefresLoad) {
        this.refresLoad = refresLoad
    }

    private var refresLoad: RefresLoad? = null

    /**
     * Appends body rows only, since no header is stripped here, and ends the load-more state.
     */
    fun addData(list: List<List<String>>) {
        mList.addAll(list)
        tableAdapter!!.notifyDataSetChanged()
        tableTitleAdapter!!.notifyDataSetChanged()
        ballpulseview!!.visibility = View.GONE
    }

    fun initData(jsTag: String, list: List<List<String>>) {
        // Widths are looked up by tag and screen width and indexed by column, so there must be an
        // entry for each header cell.
        val historyColWidth = HistoryUtils.getHistoryColWidth(jsTag, context.resources.displayMetrics.widthPixels)

        mList.clear()
        mList.addAll(list)
        val maxWidthList = arrayListOf<Float>()

        // Nothing is built for an empty list or an empty first row, and the list is then passed to
        // the adapters unchanged.
        if (mList.size != 0 && mList[0].isNotEmpty()) {
            val paint = Paint()
            paint.textSize = 14f
            // Cleared first so that calling initData again does not stack old header cells.
            tableview_title!!.removeAllViews()

            for (i in 0..(mList[0].size - 1)) {
                val v1 = if (mList.size > 1) paint.measureText(mList[1][i]) else 0f
                val v = paint.measureText(mList[0][i])
                maxWidthList.add(Math.max(v1, v) + dp2px(10f))

                // Column 0's header goes into the separate row_column view; every other header
                // cell is inflated into tableview_title.
                if (i == 0) {
                    row_column!!.text = mList[0][i]
                    val layoutParams = row_column!!.layoutParams
                    layoutParams.width = historyColWidth[i].toInt()
                    row_column!!.layoutParams = layoutParams
                } else {
                    // Inflated without a parent, so its layoutParams is null until addView
                    // supplies defaults; width and height are therefore set after addView.
                    val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_table_content_tv, null) as TextView
                    inflate.text = mList[0][i]
                    inflate.setBackgroundResource(R.drawable.textview_border_white)
                    inflate.textSize = 14f
                    tableview_title!!.addView(inflate)
                    val layoutParams = inflate.layoutParams
                    layoutParams.width = historyColWidth[i].toInt()
                    layoutParams.height = getItemHeight()
                    inflate.layoutParams = layoutParams
                }
            }
            // The header row is removed so the adapters see body rows only.
            mList.removeAt(0)
        }
        tableAdapter!!.setCurrentTag(jsTag)
        tableAdapter!!.setTextsWidth(historyColWidth)
        tableTitleAdapter!!.setTextsWidth(historyColWidth)
        tableAdapter!!.notifyDataSetChanged()
        tableTitleAdapter!!.notifyDataSetChanged()
        // Fresh data ends any pull-to-refresh in progress.
        swiperefreshlayout!!.isRefreshing = false
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28px.
     */
    private fun dp2px(dpValue: Float): Int {
        val scale = mContext!!.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    private var itemHeight = 0
    /**
     * Computed once as 32dp and cached, e.g. 32 × 3.0 + 0.5 = 96.5, so 96px.
     */
    fun getItemHeight(): Int {
        if (itemHeight == 0) {
            itemHeight = dp2px(32f)
        }
        return itemHeight
    }

    /**
     * 判断recyclerView是否滑动到底部
     * */
    protected fun isSlideToBottom(recyclerView: RecyclerView?): Boolean {
        if (recyclerView == null) return false
        // True when the visible part reaches the end of the content, e.g. extent 800 plus offset
        // 1200 against range 2000.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView
                        .computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true
        return false
    }

}
