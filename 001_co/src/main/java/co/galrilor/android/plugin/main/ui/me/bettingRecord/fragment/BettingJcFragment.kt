/*
 * Shows a paged, pull-to-refresh list of betting records for lottery type 3, filtered by the
 * jcStatus given at construction. startLoad creates the presenter and starts the first load, and
 * getBettingData copies the paging state into mParams before asking the presenter. The presenter
 * answers through the BettingView callbacks; of the result callbacks, only refreshJcView does
 * work, and failures go to showError. The refresh listeners and the callbacks share pageId, next
 * and mParams. Refresh resets them to the first page, load-more advances them, and the callback
 * decides whether to replace or append records and whether more pages can load.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import co.galrilor.adapter.recycler.base.OnItemClick
import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.printLog
import co.galrilor.android.plugin.main.setDefLoginBtnSelector
import co.galrilor.android.plugin.main.ui.me.bettingRecord.BettingJcTetailsActivity
import co.galrilor.android.plugin.main.ui.me.bettingRecord.BettingRecordActivity
import co.galrilor.android.plugin.main.ui.me.bettingRecord.BettingView
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter.BettingAllAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter.BettingFootBallAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter.BettingJingCaiAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract.BettingPresenter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BetslipList
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BettingAllListDatas
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.GameListData
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.JcBetRecord
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.JcResult
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.Result
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingAllParams
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.refresh.BxRefreshLayout
import co.galrilor.refresh.RefreshListenerAdapter
import co.galrilor.tools.toast.ToastUtils

/**
 * The lint check is silenced because the only constructor takes an argument, jcStatus.
 */
@SuppressLint("ValidFragment")

public class BettingJcFragment constructor (jcStatus: String) : BaseLazyFragment(), BettingView {
    private var mBettingPresenter: BettingPresenter? = null
    /**
     * Cursor taken from the last response's next field and sent back with every request; refresh
     * resets it to 0.
     */
    private var next = 0

    private var nextTime = 0L

    /**
     * Zero-based page counter. While it is 0, the next result replaces the list instead of adding
     * to it. Load-more increases it and showError takes it back down.
     */
    var pageId = 0
    val limit = 10

    /**
     * Of these three adapters, only mJingCaiAdapter is ever created here; the other two are set to
     * null when it is built.
     */
    private var mAdapter: BettingAllAdapter? = null
    private var mFootBallAdapter: BettingFootBallAdapter? = null
    private var mJingCaiAdapter: BettingJingCaiAdapter? = null

    override fun getLayoutResouceId(): Int {
        return R.layout.fragment_betting
    }

    var mParams = BettingAllParams()
    private var mDatas = ArrayList<BettingAllListDatas>()
    private var mFootDatas = ArrayList<BetslipList>()
    /**
     * The adapter holds this same list, so it is changed in place and the adapter notified, never
     * swapped for a new list.
     */
    private var mJcDatas = ArrayList<JcBetRecord>()

    init {
        // Runs at construction, so the first request asks for page "0".
        mParams.pageid = "" + pageId
        mParams.jc_status = jcStatus
        mParams.lotteryType = 3
    }

    /**
     * The presenter is created at most once. The fetch runs only while visible and while isLoad is
     * false. refreshJcView sets isLoad to true, so coming back to the fragment does not fetch
     * again unless setParams cleared it.
     */
    override fun startLoad() {
        if (mBettingPresenter == null) {
            mBettingPresenter = BettingPresenter(this)
        }
        if (isShowVisible && !isLoad) {
            showLoadingView()
            getBettingData()
        }
    }

    /**
     * Does nothing unless the host is a BettingRecordActivity; the same check applies in
     * dismissLoadingView.
     */
    fun showLoadingView() {
        if (mActivity != null && mActivity is BettingRecordActivity) {
            (mActivity as BettingRecordActivity).showLoadingView()
        }
    }

    fun dismissLoadingView() {
        if (mActivity != null && mActivity is BettingRecordActivity) {
            (mActivity as BettingRecordActivity).dismissLoadingView()
        }
    }

    /**
     * gameType is not used. The method returns to the first page with no end_time and clears
     * isLoad, so the next startLoad fetches again.
     */
    override fun setParams(gameType: String, timeType: String) {
        isLoad = false
        pageId = 0
        mParams.pageid = "0"
        mParams.end_time = ""
        mParams.lasttime = timeType
        mParams.lotteryType = 3
    }

    override fun refreshJcBetDetail(data: GameListData?) {

    }

    override fun refreshFootView(data: Result?) {
    }

    override fun refreshLotteryView(data: List<BettingAllListDatas>?) {

    }

    override fun refreshJcView(data: JcResult?) {
        printLog("LogInterceptor: next:${data?.next} size:${data?.bet_record?.size}")
        // Results are ignored unless this fragment is in lottery type 3 mode.
        if (mParams.lotteryType != 3) return
        isLoad = true
        dismissLoadingView()
        // Ends the refresh or load-more animation and turns back on both gestures that the
        // listeners turned off while the request ran.
        if (view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh) != null) {
            view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh).finishRefreshing()
            view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh).finishLoadMore()
            view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh).setEnableRefresh(true)
            view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh).setEnableLoadMore(true)
        }
        // An empty first page shows the empty layout and drops any records from before. A later
        // empty page keeps the current list.
        if (pageId == 0 && (data?.bet_record == null || data?.bet_record!!.isEmpty())) {
            if (view!!.findViewById<LinearLayout>(R.id.mLLEmptyLayout) != null) {
                view!!.findViewById<LinearLayout>(R.id.mLLEmptyLayout).visibility = View.VISIBLE
            }
            mJcDatas.clear()
            if(mJingCaiAdapter!=null){
                mJingCaiAdapter!!.notifyDataSetChanged()
            }
        } else {
            if (view!!.findViewById<LinearLayout>(R.id.mLLEmptyLayout) != null) {
                view!!.findViewById<LinearLayout>(R.id.mLLEmptyLayout).visibility = View.GONE
            }
        }
        // Example: at pageId 1 with 10 records shown, a response of 10 records grows mJcDatas to
        // 20. At pageId 0 the list is cleared first.
        if(data?.bet_record != null && !data?.bet_record!!.isEmpty()) {
            if (pageId == 0) {
                mJcDatas.clear()
            }
            mJcDatas.addAll(data?.bet_record!!)
            next = data!!.next
            // next equal to 0 means no more pages, so load-more is turned off again right after
            // the enable above.
            if (data?.next == 0) {
                view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh).finishLoadMore()
                view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh).setEnableLoadMore(false)
            }
            // The first non-empty result builds the adapter over mJcDatas, attaches it with a
            // vertical layout manager and sets up the click handler. Later results only notify it.
            if (mJingCaiAdapter == null) {
                mAdapter = null;
                mFootBallAdapter = null;
                // 竞彩
                if (mActivity != null) {
                    mJingCaiAdapter = BettingJingCaiAdapter(mActivity!!, mJcDatas);
                }
                if (view!!.findViewById<RecyclerView>(R.id.mBettingRecyclerView) != null && activity != null) {
                    view!!.findViewById<RecyclerView>(R.id.mBettingRecyclerView).layoutManager =
                            LinearLayoutManager(activity!!);
                    view!!.findViewById<RecyclerView>(R.id.mBettingRecyclerView).adapter = mJingCaiAdapter
                }
                if (mJingCaiAdapter != null) {
                    mJingCaiAdapter!!.setOnItemClickListener(object : OnItemClick {
                        override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                            if (mJcDatas.size <= 0) return
                            val intent = Intent(activity, BettingJcTetailsActivity::class.java)
                            // The details screen gets the record's toString text under the key
                            // "bettingfootboall".
                            intent.putExtra("bettingfootboall", "" + mJcDatas[position].toString())
                            startActivity(intent)
                        }

                        override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                            return false
                        }
                    })
                }
            } else {
                if (mJingCaiAdapter != null) {
                    mJingCaiAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Does the same refresh-layout clean-up as refreshJcView, so a failed request still lets the
     * user try again.
     */
    override fun showError(message: String?) {
        if (view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh) != null) {
            view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh).finishRefreshing()
            view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh).finishLoadMore()
            view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh).setEnableRefresh(true)
            view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh).setEnableLoadMore(true)
        }
        dismissLoadingView()
        // A failed load-more is retried from the same page next time.
        if (pageId > 0) pageId--
        if (!mActivity!!.isFinishing) {
            // The toast is skipped while the host activity is finishing. Joining with "" turns a
            // null message into the text "null".
            ToastUtils.show("" + message)
        }
    }

    override fun initView() {
        val mTvBetting = view!!.findViewById<TextView>(R.id.mTvBetting)
        mTvBetting.setDefLoginBtnSelector()
    }

    override fun initEvents() {
        super.initEvents()
        view!!.findViewById<TextView>(R.id.mTvBetting).setOnClickListener {
            // The button under the empty layout opens the game list.
            MainClickEvents.clickMoreGameLists(mActivity!!)
        }
        view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh)
            .setOnRefreshListener(object : RefreshListenerAdapter() {
                // Both gestures stay off until refreshJcView or showError turns them back on, so
                // only one request is in flight at a time.
                override fun onLoadMore(refreshLayout: BxRefreshLayout?) {
                    if (view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh) != null) {
                        view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh)
                                .setEnableRefresh(false)
                        view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh)
                                .setEnableLoadMore(false)
                    }
                    pageId++;
                    // Lottery type 2 pages by end_time; every other type pages by page number.
                    if (mParams.lotteryType == 2) {
                        mParams.end_time = nextTime.toString()
                    } else {
                        mParams.pageid = "" + pageId
                    }
                    getBettingData()
                }

                // Resets the paging state to the first page. mJcDatas is not cleared here; it is
                // replaced when the page-0 result comes in.
                override fun onRefresh(refreshLayout: BxRefreshLayout?) {
                    LoadingView.show();
                    if (view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh) != null) {
                        view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh)
                                .setEnableRefresh(false)
                        view!!.findViewById<BxRefreshLayout>(R.id.mBettingBxRefresh)
                                .setEnableLoadMore(false)
                    }
                    pageId = 0;
                    next = 0
                    mParams.pageid = "" + pageId
                    mParams.end_time = ""
                    mDatas.clear()
                    mFootDatas.clear()
                    getBettingData()
                }
            })
    }

    /**
     * limit and next are copied in before every request. Before startLoad has created the
     * presenter, calling this does nothing.
     */
    fun getBettingData() {
        mParams.limit = limit
        mParams.next = next
        if (mBettingPresenter != null) {
            mBettingPresenter!!.getInfo(mParams);
        }
    }
}
