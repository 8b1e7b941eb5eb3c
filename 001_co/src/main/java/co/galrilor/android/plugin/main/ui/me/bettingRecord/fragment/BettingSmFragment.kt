/*
 * Shows a paged list of bet records for one status in a lazily loaded fragment, with requests
 * going through a presenter. mPresenter is set only through setSmRecordPresenter, so the
 * SmRecordPresenter built in startLoad has to hand itself back there before any request goes out.
 * Pull-to-refresh asks for page 0 and load-more asks for the next page, always with the current
 * lasttime. Both the success and error callbacks end the refresh and load-more state and re-enable
 * both gestures. On success the callback fills the shared mDatas list, and on error it shows the
 * empty layout. A MessageInt event from EventBus can also restart loading from page 0 with a new
 * time value.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment

import android.annotation.SuppressLint
import android.view.View
import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setDefLoginBtnSelector
import co.galrilor.android.plugin.main.ui.me.bettingRecord.BettingRecordActivity
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter.SmBettingAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract.BettingSmContract
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract.SmRecordPresenter
import co.galrilor.android.plugin.main.ui.me.data.model.BetRecord
import co.galrilor.android.plugin.main.ui.me.data.model.MessageInt
import co.galrilor.android.plugin.main.ui.me.data.model.SmRecordBean
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.refresh.BxRefreshLayout
import co.galrilor.refresh.RefreshListenerAdapter
import kotlinx.android.synthetic.main.fragment_betting_sm.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 注单历史
 */
@SuppressLint("ValidFragment")
class BettingSmFragment(smStatus:String) : BaseLazyFragment(),BettingSmContract.View{

    private var mPresenter: BettingSmContract.Presenter? = null
    private var mSmBettingAdapter: SmBettingAdapter? = null
    /**
     * Page index, sent as a string. When it is 0, a successful result replaces mDatas instead of
     * adding to it.
     */
    var pageId: Int=0
    /**
     * Sent as the last request argument. setParams and messageEventBus replace it.
     */
    var lasttime: String="0"
    /**
     * The same list instance goes to the adapter, so changing it in place and notifying the
     * adapter updates the rows.
     */
    private var mDatas: ArrayList<BetRecord> = arrayListOf()
    private var Status=smStatus

    override fun startLoad() {
        // Each call builds a new presenter, even when the load guard below skips the request.
        SmRecordPresenter(this)//初始化 Presenter
        // isLoad allows only one initial request until setParams clears it again.
        if (isShowVisible && !isLoad) {
            showLoadingView()
            mPresenter?.let { it.getSmRecord("-1","10",pageId.toString(),Status,lasttime) }
            isLoad = true
        }
    }

    /**
     * gameType is ignored. position becomes the time argument, and isLoad is cleared so the next
     * startLoad fetches again.
     */
    override fun setParams(gameType: String,position:String) {
        isLoad=false
        lasttime=position
    }

    override fun initView() {
        mTvBetting_sm.setDefLoginBtnSelector()
        mTvBetting_sm.setOnClickListener { MainClickEvents.clickMoreGameLists(mActivity) }
        mBettingBxRefresh_sm.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: BxRefreshLayout?) {
                //Android  MVP模式使用MVP下拉刷新
                LoadingView.show()
                // The synthetic view reference can be null once the view is gone.
                if (mBettingBxRefresh_sm!=null){
                    // Turning off both gestures prevents overlapping requests until one of the
                    // result callbacks turns them back on.
                    mBettingBxRefresh_sm.setEnableRefresh(false)
                    mBettingBxRefresh_sm.setEnableLoadMore(false)
                }
                pageId = 0
                mPresenter?.getSmRecord("-1","10",pageId.toString(),Status,lasttime)
            }

            override fun onLoadMore(refreshLayout: BxRefreshLayout?) {

                if (mBettingBxRefresh_sm!=null){
                    mBettingBxRefresh_sm.setEnableRefresh(false)
                    mBettingBxRefresh_sm.setEnableLoadMore(false)
                }

                //Android  MVP模式使用MVP上拉加载
                pageId += 1
                // For example, after page 0 loads, pageId becomes 1 and "1" is sent. That result
                // is appended because pageId is not 0.
                mPresenter?.getSmRecord("-1","10",pageId.toString(),Status,lasttime)
            }
        })
    }



    override fun getLayoutResouceId(): Int = R.layout.fragment_betting_sm

    fun showLoadingView() {
        // In any other host activity, nothing is shown.
        when(mActivity){
            is BettingRecordActivity->(mActivity as BettingRecordActivity).showLoadingView()
        }
    }
    fun dissLoadingView() {
        when(mActivity){
            is BettingRecordActivity->(mActivity as BettingRecordActivity).dismissLoadingView()
        }
    }

    override fun showSucceedSmRecord(bean: SmRecordBean?) {
        mLLEmptyLayout_sm?.setVisibility(View.GONE)
        dissLoadingView()
        if (mBettingBxRefresh_sm!=null){
            mBettingBxRefresh_sm.finishRefreshing()
            mBettingBxRefresh_sm.finishLoadMore()
            mBettingBxRefresh_sm.setEnableRefresh(true)
            mBettingBxRefresh_sm.setEnableLoadMore(true)
        }

        // Page 0 means a fresh list, so old rows are dropped before the new ones are added.
        if (pageId == 0) {
            mDatas.clear()
        }

        // A null or empty result adds no rows.
        if (bean?.data?.bet_record != null && bean?.data?.bet_record!!.isNotEmpty()) {
            mDatas.addAll(bean?.data?.bet_record!!)
        }
        // The adapter is built once, from the first non-empty result. Later results, empty ones
        // too, only notify it.
        if (mSmBettingAdapter == null && !mDatas.isNullOrEmpty()) {
            mSmBettingAdapter = SmBettingAdapter(mActivity, mDatas)
            saima_record_lv?.adapter = mSmBettingAdapter
        } else {
            mSmBettingAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * The empty layout is shown after any error, whatever mDatas already holds.
     */
    override fun showErroSmRecord(msg: String?) {
        dissLoadingView()
        if (mBettingBxRefresh_sm!=null){
            mBettingBxRefresh_sm.finishRefreshing()
            mBettingBxRefresh_sm.finishLoadMore()
            mBettingBxRefresh_sm.setEnableRefresh(true)
            mBettingBxRefresh_sm.setEnableLoadMore(true)
        }
        mLLEmptyLayout_sm?.setVisibility(View.VISIBLE)

    }

    //绑定 Presenter
    override fun setSmRecordPresenter(presenter: BettingSmContract.Presenter?) {
       mPresenter=presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        // This clears every sticky event on the default bus, not only the ones meant for this
        // fragment.
        EventBus.getDefault().removeAllStickyEvents() //清除所有粘性事件
        EventBus.getDefault().unregister(this) //注销订阅者
    }

    //收到事件后按新的时间从第一页重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun messageEventBus(event: MessageInt) {

        // Values below -1 are ignored. For example, positionin 3 sets lasttime to "3" and reloads
        // page 0.
        if (event.positionin < -1) {
            return
        }
        lasttime=event.positionin.toString()
        pageId = 0
        mPresenter?.getSmRecord("-1","10",pageId.toString(),Status,lasttime)
    }

}
