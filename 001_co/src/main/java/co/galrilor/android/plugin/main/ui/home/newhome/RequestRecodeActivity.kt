/*
 * Shows a paged list of request records that the user can filter by status, and reloads it when
 * asked over EventBus. initView registers with EventBus, shows the loading view, creates the
 * presenter and the adapter, then requests page 0. Pull-to-refresh and the status dialog reset
 * page to 0, while load-more advances it. The presenter answers through resfreshRecodeUI, which
 * fills the list it shares with the adapter, or through resfreshFailureUI. page, state and eType
 * are the request parameters shared by every path, and eType stays "0" in this class.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import co.galrilor.adapter.recycler.base.OnItemClickListener
import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.HomeContract
import co.galrilor.android.plugin.main.ui.me.bettingRecord.dialog.BottomDialog
import co.galrilor.android.plugin.main.ui.me.bettingRecord.dialog.DialogBettingDateAdapter
import co.galrilor.refresh.BxRefreshLayout
import co.galrilor.refresh.RefreshListenerAdapter
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_request_recode.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RequestRecodeActivity : BaseMvpActivity<HomeContract.RequestRecodePresenter>(), HomeContract.RequestRecodeView {

    /**
     * Backing list shared by reference with the adapter. It is created in initView before
     * initAdapter, which force-unwraps it, so those two calls must keep that order.
     */
    private var recodeList: MutableList<Movable>? = null
    private var adapter: RequestRecodeAdapter? = null
    /**
     * Zero-based page index, sent as a string. Refresh, a filter change and the event subscriber
     * reset it to 0, and load-more advances it.
     */
    private var page = 0
    /**
     * Filter labels; their positions in this list are the positions handled by the dialog's click
     * listener.
     */
    private val mDate = ArrayList<String>()
    var mDialog: BottomDialog? = null
    var mDateAdapter: DialogBettingDateAdapter? = null
    /**
     * Status filter sent with each request. "0" goes with the first label, and "1" to "6" go with
     * dialog positions 1 to 6.
     */
    var state = "0"
    var eType = "0"

    override fun bindLayout(): Int {
        return R.layout.activity_request_recode
    }


    override fun initView(view: View?) {
        recodeList = ArrayList<Movable>()
        // The guard keeps a repeated initView from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        LoadingView.init(this)
        LoadingView.show()
        RequestRecodePresenter(this)
        initAdapter()
        // Appending "" only turns page into text, so the first load sends "0", "0", "0".
        mPresenter.requestRecodeUI(page.toString() + "", state + "", eType)
    }

    override fun initPresenter() {
    }

    override fun initData() {
        super.initData()
        mDate.add("全部")
        mDate.add("申请中")
        mDate.add("待领取")
        mDate.add("已领取")
        mDate.add("打回")
        mDate.add("已过期")
        mDate.add("拒绝")
        mDate.add("取消")
        titlebar.setRightText("全部")
        mDateAdapter = DialogBettingDateAdapter(this, mDate)
    }

    private fun initAdapter() {
        adapter = RequestRecodeAdapter(this, recodeList!!)
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recycleView.adapter = adapter
    }


    override fun initEvent() {
        super.initEvent()
        titlebar.setOnLeftImageClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })
        //实现刷新接口
        refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: BxRefreshLayout?) {
                //这里是下拉刷新事件回调;
                page = 0
                // Reloading from page 0 makes resfreshRecodeUI clear the list before adding the
                // new rows.
                mPresenter.requestRecodeUI(page.toString() + "", state, eType)
            }

            override fun onLoadMore(refreshLayout: BxRefreshLayout?) {
                super.onLoadMore(refreshLayout)
                // The page is advanced before the request. After pages 0 and 1 the next call asks
                // for "2", and its rows are appended.
                page++
                mPresenter.requestRecodeUI(page.toString() + "", state, eType)
            }
        })

        titlebar.setOnRightTextClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                //按状态筛选申请记录
                mDialog = BottomDialog()
                mDialog!!.initBottomDialog(this@RequestRecodeActivity, R.layout.dialog_betting, R.style.bottomviewtheme_defalut, true)
                mDialog!!.viewLayout.findViewById<RecyclerView>(R.id.dialog_betting_recycler).setAdapter(mDateAdapter)
                mDialog!!.viewLayout.findViewById<RecyclerView>(R.id.dialog_betting_recycler).setLayoutManager(LinearLayoutManager(this@RequestRecodeActivity))
                mDateAdapter!!.setOnItemClickListener(object : OnItemClickListener() {
                    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                        // Position 7, the last label, only closes the dialog and returns early,
                        // leaving state, the title text and the list unchanged.
                        when (position) {
                            0 -> {
                                state = "0"
                                titlebar.setRightText("全部")
                            }
                            1 -> {
                                state = "1"
                                titlebar.setRightText("申请中")
                            }
                            2 -> {
                                state = "2"
                                titlebar.setRightText("待领取")
                            }
                            3 -> {
                                state = "3"
                                titlebar.setRightText("已领取")
                            }
                            4 -> {
                                state = "4"
                                titlebar.setRightText("打回")
                            }
                            5 -> {
                                state = "5"
                                titlebar.setRightText("已过期")
                            }
                            6 -> {
                                state = "6"
                                titlebar.setRightText("拒绝")
                            }
                            7 -> {
                                mDialog!!.dismissDialog()
                                return
                            }
                        }
                        // Each new filter restarts at page 0, so its result replaces the list
                        // instead of being appended.
                        page = 0
                        mDialog!!.dismissDialog()
                        LoadingView.show()
                        mPresenter.requestRecodeUI(page.toString() + "", state, eType)
                    }
                })
            }

        })

    }

    /**
     * MAIN thread mode makes this handler run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun detailsJumpRewardList(events: DetailsjumpRewardEvents) {
        // Reloads from the first page with the current filter only for index "2", the value the
        // adapter passes to clickRequestDetails.
        if ("2" == events.index) {
            if (mPresenter != null) {
                page = 0
                mPresenter.requestRecodeUI(page.toString() + "", state, eType)
            }
        }
    }


    override fun setPresenter(presenter: HomeContract.RequestRecodePresenter?) {
        mPresenter = checkNotNull(presenter)
    }

    /**
     * Receives one page of rows. An empty page 0 swaps the list for the empty view. An empty later
     * page, for example page 2, takes the else branch and adds nothing, so the rows already shown
     * stay.
     */
    override fun resfreshRecodeUI(datas: MutableList<Movable>) {
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefreshing()
        if (datas.isEmpty() && page == 0) {
            rl_empty.visibility = View.VISIBLE
            refreshLayout.visibility = View.GONE
        } else {
            rl_empty.visibility = View.GONE
            refreshLayout.visibility = View.VISIBLE
            // Only the first page replaces the list; later pages are appended.
            if (page == 0) {
                recodeList?.clear()
            }
            recodeList?.addAll(datas)
            adapter?.notifyDataSetChanged()
        }
        // The loading view is dismissed on both branches.
        LoadingView.dismiss()
    }

    override fun isActive(): Boolean {
        return !isFinishing
    }

    /**
     * Shows the message and dismisses the loading view, leaving page and the list as they are.
     */
    override fun resfreshFailureUI(info: String) {
        ToastUtils.show(info + "")
        LoadingView.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this)
    }
}
