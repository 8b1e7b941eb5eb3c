/*
 * Shows a list of LottoModel rows in a RecyclerView inside a pull-to-refresh layout, with a
 * presenter supplying the data. initView creates one list and hands it to the adapter, and
 * refreshLottoList later refills that list in place. initEvents needs the adapter that initView
 * builds. Data comes from the presenter, or from a cached JSON file through
 * refreshLotttoCacheList. A Timer asks for fresh data every 40 seconds while isViewShow is true;
 * it starts on the first resume and is cancelled, together with the EventBus registration, in
 * onDestroy.
 */
package co.galrilor.android.plugin.main.ui.lotto

import a.b.c.d.e.http.utils.HttpUtils
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import co.galrilor.adapter.recycler.base.OnItemClickListener
import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.plugin.main.MainConf
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.adapter.LottoFragmentAdapter
import co.galrilor.android.plugin.main.ui.lotto.data.model.LottoModel
import co.galrilor.android.plugin.main.utils.CacheUtils
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.refresh.BxRefreshLayout
import co.galrilor.refresh.RefreshListenerAdapter
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpFragment
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.fragment_lottery.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LottoFragment : BaseMvpFragment<LottoContract.Presenter>(), LottoContract.View {

    /**
     * Handed to the adapter once; refreshLottoList clears and refills this same object rather than
     * reassigning it.
     */
    private var mLottoLists: ArrayList<LottoModel>? = null
    private var mLottoAdapter: LottoFragmentAdapter? = null


    override fun initView() {
        // The guard keeps a repeated initView from registering the same subscriber twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        LoadingView.init(mActivity)
        mLottoLists = ArrayList()
        initRecyclerView()
        mLottoAdapter = LottoFragmentAdapter(mActivity, mLottoLists!!)
        this.recyclerView.adapter = mLottoAdapter
    }

    private fun initCacheDatas() {
        val cacheData = JsonFile.readJson(JsonFile.GET_CP_LOG)
        // Null or empty cache text skips parsing, and a cached empty list leaves the shown rows
        // unchanged.
        if (!TextUtils.isEmpty(cacheData)) {
            val list = CacheUtils.jsonToArrayList(cacheData, LottoModel::class.java)
            // list!! throws if jsonToArrayList returns null.
            if (!list!!.isEmpty()) {
                refreshLottoList(list)
            }
        }
    }

    private fun initRecyclerView() {
        this.recyclerView.setHasFixedSize(true)
        this.refreshLayout.setEnableLoadMore(false)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        // A pull only requests data; the spinner stops in refreshLottoList when the rows arrive.
        this.refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: BxRefreshLayout?) {
                presenter.getLottoListData(mActivity)
            }

        })

        recyclerView.addItemDecoration(DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL))
    }

    override fun initEvents() {
        mLottoAdapter!!.setOnItemClickListener(object : OnItemClickListener() {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Clicks are ignored on an empty list or past its end, e.g. position 3 with 3
                // items.
                if (mLottoLists!!.isEmpty()) {
                    return
                } else if (mLottoLists!!.size > 0) {
                    if (position < mLottoLists!!.size) {
                        MainClickEvents.clickLottery(mActivity, mLottoLists!![position], "1")
                    }
                }
            }
        })
    }

    /**
     * Replaces the contents wholesale: 5 old rows and 3 new ones leave 3.
     */
    override fun refreshLottoList(lottoLists: List<LottoModel>) {
        mLottoLists!!.clear()
        mLottoLists!!.addAll(lottoLists)
        mLottoAdapter!!.notifyDataSetChanged()
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing()
        }
        // The loading dialog closes 500 ms later on a shared handler, and any exception from
        // dismiss is dropped.
        HttpUtils.kHander.postDelayed(Runnable {
            try {
                LoadingView.dismiss()
            } catch (e: Exception) {

            }
        }, 500)
    }


    override fun initPresenter() {
        LottoPresenter(this)
    }

    override fun setPresenter(presenter: LottoContract.Presenter?) {
        // checkNotNull throws IllegalStateException on null, so a null presenter is never stored.
        this.presenter = checkNotNull(presenter)
    }

    /**
     * The first visible load shows the loading dialog, which refreshLottoList or dismissLoading
     * closes.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        LoadingView.show()
        presenter.getLottoListData(mActivity)
    }


    override fun getLayoutResouceId(): Int {
        return R.layout.fragment_lottery
    }

    override fun performClick(v: View?) {

    }

    override fun showError(message: String) {

    }


    var isViewShow = true

    private var timer: Timer? = null

    private var task: TimerTask? = null

    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
        }
        if (task == null) {
            task = object : TimerTask() {
                override fun run() {
                    // This runs on the Timer's background thread; ticks are skipped while hidden,
                    // but the timer keeps running.
                    if (!isViewShow) {
                        return
                    }
                    // activity!! throws if the fragment is detached when a tick fires.
                    activity!!.runOnUiThread {
                        presenter.getLottoListData(mActivity)
                    }
                }
            }
        }

        // The first run comes after 40 s, then every 40 s; scheduling an already scheduled task
        // throws, so cancelTimer must null task first.
        timer!!.schedule(task, 40 * 1000L, 40 * 1000L)
    }

    private var fragmentIsFirstShow = true

    override fun isActive(): Boolean {
        return !activity!!.isFinishing
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
        LoadingView.cancel()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        isViewShow = true
        // The timer is set up only on the first resume; later pauses and resumes just toggle
        // isViewShow.
        if (fragmentIsFirstShow) {
            fragmentIsFirstShow = false
            cancelTimer()
            startTimer()
        }
    }

    override fun refreshLotttoCacheList() {
        initCacheDatas()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventString(data: String) {
        // Only the exact key string refreshes the title bar; other posted strings are ignored.
        if (data.equals(MainConf.oss_enent_key)) {
            titlebar?.onRefresh()
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        isViewShow = true
        // Calls the event handler directly so the title bar refreshes on each fragment resume.
        eventString(MainConf.oss_enent_key)
    }

    override fun onPause() {
        super.onPause()
        isViewShow = false
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        isViewShow = false
    }

    override fun dismissLoading(param: String) {
        LoadingView.dismiss()
        ToastUtils.show("" + param)
    }

    /**
     * 取消定时器
     */
    private fun cancelTimer() {

        // Both are nulled because a cancelled Timer or TimerTask cannot be scheduled again, so
        // startTimer must build new ones.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (task != null) {
            task!!.cancel()
            task = null
        }
    }

}
