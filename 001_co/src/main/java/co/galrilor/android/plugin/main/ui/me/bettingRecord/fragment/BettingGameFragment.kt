/*
 * Shows a paged list of game betting records. The constructor arguments fill a BettingGameParams
 * request, BettingGamePresenter fetches pages, and the results come back through refreshGameView
 * or showError. pageId and mParams.pageid move together and name the page being requested, while
 * mDatas collects the pages and is the list the adapter draws from. Loading waits until the
 * fragment is visible and isLoad is false.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.Toast
import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.me.bettingRecord.BettingGameView
import co.galrilor.android.plugin.main.ui.me.bettingRecord.BettingRecordActivity
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter.BettingGameAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract.BettingGamePresenter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.GameListInfo
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingGameParams
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.plugin.main.widget.RecyclerViewNoBugLinearLayoutManager
import co.galrilor.refresh.BxRefreshLayout
import co.galrilor.refresh.RefreshListenerAdapter
import kotlinx.android.synthetic.main.fragment_betting_game.*

@SuppressLint("ValidFragment")
class BettingGameFragment(mTag: String, type: String, ptName : String): BaseLazyFragment(), BettingGameView {

    private var mAdapter: BettingGameAdapter? = null
    private var mPresenter: BettingGamePresenter? = null
    // Index of the page last requested: load-more bumps it, pull-to-refresh and setParams reset it
    // to 0, and showError steps it back.
    var pageId = 0
     var mParams: BettingGameParams = BettingGameParams()
    private var mDatas: ArrayList<GameListInfo> = ArrayList<GameListInfo>()
    private var mPtName = ""

    // Builds the first request: page 0, lasttime "0", 20 rows per page, with tag and type taken
    // from the constructor.
    init {
        mPtName = ptName
        mParams.pageid = "" + pageId
        mParams.lasttime = "0"
        mParams.count = "20"
        mParams.tag = mTag
        mParams.type = type
    }

    override fun getLayoutResouceId(): Int {
        return R.layout.fragment_betting_game

    }

    // The isLoad check keeps a tab that has already loaded from fetching again until setParams
    // clears the flag.
    override fun startLoad() {
        if (mPresenter == null) {
            mPresenter = BettingGamePresenter(this)
        }
        if (isShowVisible && !isLoad) {
            showLoadingView()
            mPresenter?.getInfo(mParams)
        }
    }

    // Only resets the paging and the time filter; the new query runs on the next startLoad while
    // the fragment is visible, because isLoad is now false.
    override fun setParams(gameType: String, timeType: String) {
        isLoad = false
        pageId = 0
        mParams.pageid = "0"
        mParams.lasttime = timeType
    }

    override fun initView() {
        // For type "3" the mGameTvBetting button is hidden.
        if (mParams.type == "3") {
            mGameTvBetting.visibility = View.GONE
        }
    }

    override fun initDatas() {
        mGameTvBetting.setOnClickListener {
            //电子页面点击事件
            MainClickEvents.clickDZYX(mActivity, mParams.tag, mPtName, mParams.type)
        }

        // Both gestures are switched off while a request is pending and switched back on in
        // refreshGameView or showError, so the user cannot start a second pull or load-more before
        // the current one answers.
        mGameBxRefresh.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: BxRefreshLayout?) {
                LoadingView.show()
                if (mGameBxRefresh != null) {
                    mGameBxRefresh.setEnableRefresh(false)
                    mGameBxRefresh.setEnableLoadMore(false) }
                pageId = 0
                mParams.pageid = pageId.toString()
                // Pull-to-refresh empties the shown list at once, before the answer arrives.
                mDatas.clear()
                mAdapter?.notifyDataSetChanged()
                mPresenter?.getInfo(mParams)
            }

            override fun onLoadMore(refreshLayout: BxRefreshLayout?) {
                if (mGameBxRefresh != null) {
                    mGameBxRefresh.setEnableRefresh(false)
                    mGameBxRefresh.setEnableLoadMore(false) }
                // For example, after pages 0 and 1 have loaded, pageId becomes 2 and that page is
                // requested; a failure sets it back to 1.
                pageId ++
                mParams.pageid = pageId.toString()
                mPresenter?.getInfo(mParams)
            }

        })

    }

    override fun refreshGameView(datas: List<GameListInfo>?) {
        // Marks the tab as loaded even when the page is empty, so startLoad will not fetch it
        // again.
        isLoad = true
        dismissLoadingView()
        if (mGameBxRefresh != null) {
            mGameBxRefresh.finishRefreshing()
            mGameBxRefresh.finishLoadMore()
            mGameBxRefresh.setEnableRefresh(true)
            mGameBxRefresh.setEnableLoadMore(true)
        }
        if (datas != null && datas.isNotEmpty()) {
            if (mGameLLEmptyLayout != null) mGameLLEmptyLayout.visibility = View.GONE
            // Page 0 replaces the list; any later page is appended.
            if (pageId == 0) mDatas.clear()
            mDatas.addAll(datas)
            // The adapter is created once around mDatas itself, so later pages only need
            // notifyDataSetChanged. It is attached only when the view and the activity exist.
            if (mAdapter == null) {
                if (mActivity != null) {
                    mAdapter = BettingGameAdapter(mActivity, mDatas)
                }
                if (mGameRecyclerView != null) {
                    if (activity != null) {
                        mGameRecyclerView.layoutManager = RecyclerViewNoBugLinearLayoutManager(activity)
                        mGameRecyclerView.adapter = mAdapter
                    }
                }
            }else{
                mAdapter?.notifyDataSetChanged()
            }
        }else{
            // An empty answer for page 0 shows the empty layout; an empty later page leaves the
            // list as it is.
            if (pageId == 0) {
                mDatas.clear()
                mAdapter?.notifyDataSetChanged()
                if (mGameLLEmptyLayout != null) mGameLLEmptyLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun showError(message: String?) {
        if (mGameBxRefresh != null) {
            mGameBxRefresh.finishRefreshing()
            mGameBxRefresh.finishLoadMore()
            mGameBxRefresh.setEnableRefresh(true)
            mGameBxRefresh.setEnableLoadMore(true)
        }
        dismissLoadingView()
        // Undoes the load-more step so the next load-more asks for the same page again; page 0
        // stays 0.
        if (pageId > 0) pageId--
        //异常情况处理
        if (!mActivity.isFinishing) {
            Toast.makeText(activity, message + "", Toast.LENGTH_SHORT).show()
        }
    }
    // The loading overlay belongs to BettingRecordActivity; with any other host these two calls do
    // nothing.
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
}
