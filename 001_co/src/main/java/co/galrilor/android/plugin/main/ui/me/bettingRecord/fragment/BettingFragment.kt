/*
 * Shows the user's betting records as a paged list in one of three modes, picked from gameType:
 * "1" maps to lotteryType 1 (BettingAllListDatas), "2" to lotteryType 2 (football BetslipList),
 * and "6" to lotteryType 3 (JcBetRecord). startLoad sends mParams to BettingPresenter.getInfo, and
 * the presenter answers through refreshLotteryView, refreshFootView, refreshJcView or showError.
 * Each refresh method drops results whose lotteryType is not its own. Only one adapter is live at
 * a time: the first result of a mode builds that mode's adapter and clears the other two, and
 * later results only notify it. Pull-to-refresh starts again from the first page, while load-more
 * moves each mode forward by its own cursor.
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
import co.galrilor.android.plugin.main.setDefLoginBtnSelector
import co.galrilor.android.plugin.main.ui.me.bettingRecord.BettingAllTetailsActivity
import co.galrilor.android.plugin.main.ui.me.bettingRecord.BettingFootTetailsActivity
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

/**
 * Suppresses lint's ValidFragment check, which flags fragments whose constructor takes arguments,
 * as this one does; the arguments are copied into mParams in init.
 */
@SuppressLint("ValidFragment")
class BettingFragment constructor(gameType: String, lotteryType: String, footStatus: String, jcStatus: String): BaseLazyFragment(), BettingView, OnItemClick {

    /**
     * Page counter where 0 means the first page; the refresh methods use it to choose between
     * replacing and appending, and to decide whether to show the empty layout.
     */
    var pageId = 0
    var gameType = ""
    /**
     * The single request object passed to every getInfo call; init, setParams, onRefresh and
     * onLoadMore all change it in place.
     */
    var mParams: BettingAllParams = BettingAllParams()
    private var mBettingPresenter: BettingPresenter? = null
    /**
     * Each adapter is built over one of these three lists, so the lists are cleared and filled in
     * place and never replaced; that way notifyDataSetChanged shows the new contents.
     */
    private var mDatas = ArrayList<BettingAllListDatas>()
    private var mFootDatas = ArrayList<BetslipList>()
    private var mJcDatas = ArrayList<JcBetRecord>()
    private var mAdapter: BettingAllAdapter? = null
    private var mFootBallAdapter : BettingFootBallAdapter? = null
    private var mJingCaiAdapter : BettingJingCaiAdapter? = null
    /**
     * next_time from the last non-empty football response, sent as end_time on the next football
     * load-more.
     */
    private var nextTime : Long = 0
    /**
     * Cursor from the last non-empty type 3 response; a value of 0 turns load-more off.
     */
    private var next = 0
    init {
        this.gameType = gameType
        this.mParams.pageid = "$pageId"
        this.mParams.lasttime = "0"
        this.mParams.type = lotteryType
        this.mParams.status = footStatus
        this.mParams.jc_status = jcStatus
        // Example: gameType "6" sets lotteryType 3, and a value such as "3" matches no branch, so
        // lotteryType keeps the default from BettingAllParams.
        if (this.gameType == "1") {
            this.mParams.lotteryType = 1
        } else if (this.gameType == "2") {
            this.mParams.lotteryType = 2
        } else if (this.gameType == "6") {
            this.mParams.lotteryType = 3
        }
    }

    /**
     * The presenter is created on the first call; a request goes out only while the inherited
     * isShowVisible is true and isLoad is false, and the refresh methods set isLoad to true once a
     * result for this mode arrives.
     */
    override fun startLoad() {
        if (mBettingPresenter == null) {
            mBettingPresenter = BettingPresenter(this)
        }
        if (isShowVisible && !isLoad) {
            showLoadingView()
            if (this.gameType == "2") {
                // For football, sport_id is taken once from a BettingRecordActivity host when it
                // is still empty; with any other host it stays empty.
                if (this.mParams.sport_id.isNullOrEmpty()) {
                    if (mActivity is BettingRecordActivity) {
                        this.mParams.sport_id = (mActivity as BettingRecordActivity).getSportId()
                    }
                }
            }
            if (mBettingPresenter != null) {
                mBettingPresenter?.getInfo(mParams)
            }
        }
    }

    /**
     * Delegates to the host activity's loader and does nothing when the host is absent or not a
     * BettingRecordActivity.
     */
    fun showLoadingView() {
        if (mActivity != null) {
            if (mActivity is BettingRecordActivity) {
                (mActivity as BettingRecordActivity).showLoadingView()
            }
        }
    }

    /**
     * Counterpart of showLoadingView, called when a result or error arrives.
     */
    fun dismissLoadingView() {
        if (mActivity != null) {
            if (mActivity is BettingRecordActivity) {
                (mActivity as BettingRecordActivity).dismissLoadingView()
            }
        }
    }

    /**
     * 设置参数
     */
    override fun setParams(gameType: String, timeType: String) {
        // Clearing isLoad makes the next startLoad fetch again; all three paging cursors go back
        // to the start, timeType replaces lasttime, and gameType maps to lotteryType the same way
        // as in init.
        isLoad = false
        this.pageId = 0
        this.mParams.pageid = "$pageId"
        this.mParams.end_time = ""
        this.next = 0
        this.mParams.next = 0
        this.gameType = gameType
        this.mParams.lasttime = timeType
        if (this.gameType == "1") {
            this.mParams.lotteryType = 1
        } else if (this.gameType == "2") {
            this.mParams.lotteryType = 2
        } else if (this.gameType == "6") {
            this.mParams.lotteryType = 3
        }
    }

    /**
     * Left empty, so detail data delivered through this callback is ignored.
     */
    override fun refreshJcBetDetail(data: GameListData?) {
    }

    override fun showError(message: String?) {
        // Re-enables the refresh and load-more gestures that onRefresh and onLoadMore turned off,
        // so the user can try again.
        if (view!!.findViewById<BxRefreshLayout?>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh) != null) {
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).finishRefreshing()
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).finishLoadMore()
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableRefresh(true)
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableLoadMore(true)
        }
        dismissLoadingView()
        // A failed load-more is retried from the same page next time.
        if (pageId > 0) pageId--
        if (!this.mActivity.isFinishing) co.galrilor.tools.toast.ToastUtils.show("$message")
    }

    override fun refreshJcView(data: JcResult?) {
        // Results for another mode are ignored, for example when setParams has switched gameType.
        if (mParams.lotteryType != 3) return
        isLoad = true
        dismissLoadingView()
        if (view!!.findViewById<BxRefreshLayout?>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh) != null) {
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).finishRefreshing()
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).finishLoadMore()
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableRefresh(true)
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableLoadMore(true)
        }
        // An empty first page shows the empty layout and clears the list; an empty later page
        // leaves the loaded records on screen.
        if (pageId == 0 && (data?.bet_record == null || data.bet_record.isEmpty())) {
            if (view!!.findViewById<LinearLayout?>(co.galrilor.android.plugin.main.R.id.mLLEmptyLayout) != null) view!!.findViewById<LinearLayout>(co.galrilor.android.plugin.main.R.id.mLLEmptyLayout).visibility = View.VISIBLE
            mJcDatas.clear()
        } else {
            if (view!!.findViewById<LinearLayout?>(co.galrilor.android.plugin.main.R.id.mLLEmptyLayout) != null) view!!.findViewById<LinearLayout>(co.galrilor.android.plugin.main.R.id.mLLEmptyLayout).visibility = View.GONE
        }
        // Any empty page stops here, so next and the adapter stay unchanged.
        if (data?.bet_record == null || data.bet_record.isEmpty()) return
        if (pageId == 0) mJcDatas.clear()
        mJcDatas.addAll(data.bet_record)
        next = data.next
        // next == 0 means there is nothing more to load, so load-more is turned off again right
        // after the re-enable above; for example, a reply with records and next 0 appends them and
        // then blocks further load-more until the next response or error.
        if (data.next == 0) {
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).finishLoadMore()
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableLoadMore(false)
        }
        // Clearing the other two adapters means that when a later mode switch returns to them,
        // they are rebuilt and attached to the RecyclerView again instead of only being notified.
        if (mJingCaiAdapter == null) {
            mAdapter= null
            mFootBallAdapter = null
            if (mActivity != null) mJingCaiAdapter = BettingJingCaiAdapter(this.mActivity, mJcDatas)
            // The adapter is attached only when both the RecyclerView and the activity exist;
            // otherwise mJingCaiAdapter may be set but never shown.
            if (view!!.findViewById<RecyclerView?>(co.galrilor.android.plugin.main.R.id.mBettingRecyclerView) != null && getActivity() != null) {
                view!!.findViewById<RecyclerView>(co.galrilor.android.plugin.main.R.id.mBettingRecyclerView).layoutManager = LinearLayoutManager(getActivity())
                view!!.findViewById<RecyclerView>(co.galrilor.android.plugin.main.R.id.mBettingRecyclerView)?.adapter = mJingCaiAdapter
            }
            mJingCaiAdapter?.setOnItemClickListener(this)
        } else {
            mJingCaiAdapter?.notifyDataSetChanged()
        }
    }

    override fun refreshFootView(data: Result?) {
        // Same flow as refreshJcView for football; the difference is that an empty first page also
        // notifies the football adapter, so the cleared list is drawn.
        if (mParams.lotteryType != 2) return
        isLoad = true
        dismissLoadingView()
        if (view!!.findViewById<BxRefreshLayout?>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh) != null) {
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).finishRefreshing()
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).finishLoadMore()
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableRefresh(true)
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableLoadMore(true)
        }
        if (pageId == 0 && (data?.betslip == null || data.betslip.isEmpty())) {
            if (view!!.findViewById<LinearLayout?>(co.galrilor.android.plugin.main.R.id.mLLEmptyLayout) != null) view!!.findViewById<LinearLayout>(co.galrilor.android.plugin.main.R.id.mLLEmptyLayout).visibility = View.VISIBLE
            mFootDatas.clear()
            mFootBallAdapter?.notifyDataSetChanged()
        } else {
            if (view!!.findViewById<LinearLayout?>(co.galrilor.android.plugin.main.R.id.mLLEmptyLayout) != null) view!!.findViewById<LinearLayout>(co.galrilor.android.plugin.main.R.id.mLLEmptyLayout).visibility = View.GONE
        }
        if (data?.betslip == null || data.betslip.isEmpty()) return
        if (pageId == 0) mFootDatas.clear()
        mFootDatas.addAll(data.betslip)
        // Example: a reply with next_time 12345 makes the next load-more send end_time "12345".
        nextTime = data.next_time
        // First football result: builds BettingFootBallAdapter and clears the other two adapters
        // so they are rebuilt on a later switch back.
        if (mFootBallAdapter == null) {
            mAdapter= null
            mJingCaiAdapter = null
            if (mActivity != null) mFootBallAdapter = BettingFootBallAdapter(this.mActivity, mFootDatas)
            if (view!!.findViewById<RecyclerView?>(co.galrilor.android.plugin.main.R.id.mBettingRecyclerView) != null && getActivity() != null) {
                view!!.findViewById<RecyclerView>(co.galrilor.android.plugin.main.R.id.mBettingRecyclerView).layoutManager = LinearLayoutManager(getActivity())
                view!!.findViewById<RecyclerView>(co.galrilor.android.plugin.main.R.id.mBettingRecyclerView)?.adapter = mFootBallAdapter
            }
            mFootBallAdapter?.setOnItemClickListener(this)
        } else {
            mFootBallAdapter?.notifyDataSetChanged()
        }
    }

    override fun refreshLotteryView(data: List<BettingAllListDatas>?) {
        // Type 1 has no end-of-data flag here, so load-more stays enabled and an empty later page
        // leaves the list as it is.
        if (mParams.lotteryType != 1) return
        isLoad = true
        dismissLoadingView()
        if (view!!.findViewById<BxRefreshLayout?>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh) != null) {
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).finishRefreshing()
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).finishLoadMore()
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableRefresh(true)
            view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableLoadMore(true)
        }
        // A non-empty page hides the empty layout; on page 0 it replaces mDatas, otherwise it
        // appends to it.
        if (data != null && data.isNotEmpty()) {
            if (view!!.findViewById<LinearLayout?>(co.galrilor.android.plugin.main.R.id.mLLEmptyLayout) != null) view!!.findViewById<LinearLayout>(co.galrilor.android.plugin.main.R.id.mLLEmptyLayout).visibility = View.GONE
            if (pageId == 0) mDatas.clear()
            mDatas.addAll(data)
            // First type 1 result: builds BettingAllAdapter and clears the football and type 3
            // adapters.
            if (mAdapter == null) {
                mFootBallAdapter = null
                mJingCaiAdapter = null
                if (mActivity != null) mAdapter = BettingAllAdapter(this.mActivity, mDatas)
                if (view!!.findViewById<RecyclerView?>(co.galrilor.android.plugin.main.R.id.mBettingRecyclerView) != null && getActivity() != null) {
                    view!!.findViewById<RecyclerView>(co.galrilor.android.plugin.main.R.id.mBettingRecyclerView).layoutManager = LinearLayoutManager(getActivity())
                    view!!.findViewById<RecyclerView>(co.galrilor.android.plugin.main.R.id.mBettingRecyclerView)?.adapter = mAdapter
                }
                mAdapter?.setOnItemClickListener(this)
            } else {
                mAdapter?.notifyDataSetChanged()
            }
        } else {
            // The empty layout is shown only when the first page comes back empty.
            if (pageId == 0) {
                mDatas.clear()
                if (view!!.findViewById<LinearLayout?>(co.galrilor.android.plugin.main.R.id.mLLEmptyLayout) != null) view!!.findViewById<LinearLayout>(co.galrilor.android.plugin.main.R.id.mLLEmptyLayout).visibility = View.VISIBLE
            }
        }
    }

    override fun initView() {
        // Applies the shared button styling from setDefLoginBtnSelector to the betting button.
        view!!.findViewById<TextView>(co.galrilor.android.plugin.main.R.id.mTvBetting).setDefLoginBtnSelector()
    }

    override fun initEvents() {
        super.initEvents()
        view!!.findViewById<TextView>(co.galrilor.android.plugin.main.R.id.mTvBetting).setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                // The button opens the more-games list through MainClickEvents, using the host
                // activity.
                MainClickEvents.clickMoreGameLists(this@BettingFragment.mActivity)
            }
        })
        view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: BxRefreshLayout?) {
                // Shows the global LoadingView, separate from the host activity's loader used by
                // startLoad.
                LoadingView.show()
                if (this@BettingFragment.view!!.findViewById<BxRefreshLayout?>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh) != null) {
                    // Both gestures stay off until a refresh method or showError turns them back
                    // on, so a second request cannot start while one is pending.
                    this@BettingFragment.view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableRefresh(false)
                    this@BettingFragment.view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableLoadMore(false)
                }
                // A pull-to-refresh starts over from page 0 and drops the football and type 3 cursors.
                pageId = 0
                this@BettingFragment.mParams.pageid = "$pageId"
                this@BettingFragment.mParams.end_time = ""
                next = 0
                this@BettingFragment.mParams.next = 0
                // Only the type 1 and football lists are cleared here; the type 3 list is replaced
                // when the page 0 reply arrives.
                mDatas.clear()
                mFootDatas.clear()
                mAdapter?.notifyDataSetChanged()
                mFootBallAdapter?.notifyDataSetChanged()
                if (mBettingPresenter != null) mBettingPresenter?.getInfo(this@BettingFragment.mParams)
            }
            override fun onLoadMore(refreshLayout: BxRefreshLayout?) {
                if (this@BettingFragment.view!!.findViewById<BxRefreshLayout?>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh) != null) {
                    this@BettingFragment.view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableRefresh(false)
                    this@BettingFragment.view!!.findViewById<BxRefreshLayout>(co.galrilor.android.plugin.main.R.id.mBettingBxRefresh).setEnableLoadMore(false)
                }
                // pageId goes up in every mode, but only type 1 sends it as pageid; types 2 and 3
                // send end_time or next, and use pageId > 0 only to append. Example: the first
                // load-more makes pageId 1, and for football it sends end_time = nextTime.
                pageId ++
                if (this@BettingFragment.mParams.lotteryType == 2) {
                    this@BettingFragment.mParams.end_time = "$nextTime"
                } else if (this@BettingFragment.mParams.lotteryType == 3){
                    this@BettingFragment.mParams.next = next
                } else {
                    this@BettingFragment.mParams.pageid = "$pageId"
                }
                if (mBettingPresenter != null) {
                    mBettingPresenter?.getInfo(this@BettingFragment.mParams)
                }
            }
        })
    }

    /**
     * Opens the detail screen for the current mode and passes the clicked record's string form as
     * an extra; positions index the same list the adapter shows.
     */
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        if (mParams.lotteryType == 2) {
            if (mFootDatas.size <= 0) return
            val intent = Intent(getActivity(), BettingFootTetailsActivity::class.java)
            // The football and type 3 detail screens both read the extra key "bettingfootboall".
            intent.putExtra("bettingfootboall", "${mFootDatas[position]}")
            startActivity(intent)
        } else if (mParams.lotteryType == 3) {
            if (mJcDatas.size <= 0) return
            val intent = Intent(getActivity(), BettingJcTetailsActivity::class.java)
            intent.putExtra("bettingfootboall", "${mJcDatas[position]}")
            startActivity(intent)
        } else {
            if (mDatas.size <= 0) return
            val intent = Intent(getActivity(), BettingAllTetailsActivity::class.java)
            intent.putExtra("bettinginfoserializable", "${mDatas[position]}")
            startActivity(intent)
        }
    }
    /**
     * Layout inflated by the base fragment; it must contain the view ids looked up in this class.
     */
    override fun getLayoutResouceId(): Int {
        return co.galrilor.android.plugin.main.R.layout.fragment_betting
    }

    /**
     * Returning false leaves long presses unhandled.
     */
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }
}
