/*
 * Shows a lottery game's pager of draw results and trend charts, a bottom bar with a betting
 * countdown, and a popup for switching games. Startup runs initParams, the JSON cache read and
 * initTitleAndView in that order, so the tabs are built for the game named in the arguments.
 * lazyLoad then asks the presenter for draw timing, which is handled in refreshTimeCount. Game
 * state (gameId, currentSelectTag, js_tag, gameName) feeds the child pages' bundles, the popup and
 * the presenter calls, and a game switch rewrites all of it before rebuilding the tabs. The
 * enabled flag and trend rows arrive through setTrendDatas; the bet button reads the flag and
 * getLoadTrendDatas hands out the rows.
 */
package co.galrilor.android.plugin.main.ui.trend

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout

import cn.iwgang.countdownview.CountdownView

import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.adapter.HistoryLotterySelectAdapter
import co.galrilor.android.plugin.main.defColInt
import co.galrilor.android.plugin.main.setDefaultColorSelector
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.lotto.LotteryFragment
import co.galrilor.android.plugin.main.ui.lotto.LottoActivity
import co.galrilor.android.plugin.main.ui.main.MainActivity
import co.galrilor.android.plugin.main.ui.trend.data.model.CpLogInfo
import co.galrilor.android.plugin.main.ui.trend.data.model.TreadDataBean
import co.galrilor.android.plugin.main.ui.trend.data.model.TrendBean
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpFragment

import com.google.gson.Gson

import kotlinx.android.synthetic.main.fragment_trend.view.*

import org.jetbrains.anko.dip
import org.jetbrains.anko.margin

class TrendFragment : BaseMvpFragment<TrendContract.Presenter>(), TrendContract.View, ITrendDatasListener, ILoadingListener {
    /**
     * Created in code and kept hidden; it only times the next draw, so that when it ends the
     * countdown moves on to the following period.
     */
    private var qishuCountView: CountdownView? = null
    /**
     * Parallel to mFragments: title i belongs to fragment i, and the pager counts its pages from
     * this list.
     */
    private var mHotTitles: MutableList<String>? = null
    private var mFragments: MutableList<Fragment>? = null
    private var gameList: MutableList<HomeSpeciesBean>? = null
    private var trendLists: MutableList<TreadDataBean>? = null
    private var currentSelectBean: HomeSpeciesBean? = null
    private var showRightText = true
    private var gameName = "重庆时时彩"
    private var currentSelectTag = "cqssc"
    /**
     * "1" shows the betting countdown bar. "2" shows the game name and, when there are several
     * pages, opens on the first trend page.
     */
    private var showType = "2"
    private var gameId = "1"
    /**
     * Index into the first CpLogInfo's next list. It is reset to 0 by refreshTimeCount and
     * advanced once a period's draw time has passed.
     */
    private var cvIndex = 0
    /**
     * "1" lets the bet button open the betting screen; set by setTrendDatas and by initEnable.
     */
    private var enable = ""
    /**
     * Once true, initEnable stops rescanning gameList.
     */
    private var isCheckEnable = false
    private var js_tag = "ssc"
    /**
     * Parsed from the selected game's lock_time, or 0 when that is null or empty.
     */
    private var LOCK_TIME = 0
    private var cpLogInfo: MutableList<CpLogInfo>? = null
    /**
     * Local clock in ms when the latest timing list arrived; used with server_time to cancel out
     * clock offset.
     */
    private var sysTime: Long = 0
    /**
     * True under MainActivity, where there is no back arrow and the title is left unchanged.
     */
    private var isTrend = true

    override fun initView() {
        qishuCountView = CountdownView(context)
        qishuCountView?.visibility = View.GONE
        mHotTitles = ArrayList()
        mFragments = ArrayList()
        gameList = ArrayList()
        trendLists = ArrayList()
        LoadingView.init(mActivity)
        // Must come before the cache read and the tab build, which key on gameId, js_tag and
        // currentSelectTag.
        initParams()
        // Reads the cached trend JSON for the current gameId; any read or parse failure is
        // swallowed so startup continues.
        initCacheDatas()
        initTitleAndView(js_tag)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        getTrendDatas()
    }

    private fun initCacheDatas() {
        try {
            val response = JsonFile.readJson(JsonFile.GET_TREND + gameId)
            if(!TextUtils.isEmpty(response)) {
                val trendResponse = Gson().fromJson<TrendBean>(response, TrendBean::class.java)
                if (null != trendResponse) {
                    refreshTrendList(trendResponse)
                }
            }
        }catch (e:Exception){
        }

    }

    private fun getTrendDatas() {
        // Timing request for the selected tag; both lazyLoad and a game switch come through here.
        presenter.getCplogInfo(currentSelectTag)
    }

    private fun initParams() {
        // Without arguments the field initializers stay. With arguments, each missing key falls
        // back to the pk10 defaults below instead.
        arguments?.let {
            gameId = it.getString("game_id", "2")
            gameName = it.getString("game_name", "PK拾")
            js_tag = it.getString("js_tag", "pk10")
            currentSelectTag = it.getString("tag", "pk10")
            showType = it.getString("showType", "2")
        }
    }

    private fun initTitleAndView(js_tag: String) {
        val config: GameConfig  = TrendConfig.getTrendTitle(js_tag,currentSelectTag)
        // With an empty title string the old pages and titles are kept, but the pager is still
        // rebuilt below.
        if(!TextUtils.isEmpty(config.titleString)){
            mFragments?.clear()
            mHotTitles?.clear()
            // Example: "开奖结果*基本走势*冷热" gives three tabs: the results page, then trend pages with
            // indexes 0 and 1, because index - 1 skips the results tab at position 0.
            val strings = config.titleString.split("*")
            strings.forEachIndexed { index, item ->
                mHotTitles?.add(item)
                if (item == "开奖结果") {
                    mFragments?.add(getLotteryFragment())
                } else {
                    mFragments?.add(getTrendViewFragment(config, index - 1))
                }
            }
        }
        initViewPager()
    }


    private fun initViewPager() {
        // A fresh adapter on each call, so after a game switch the pager reads the refilled lists
        // instead of the old pages.
        val fragmentAdapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments!!.get(position)
            }

            override fun getCount(): Int {
                return mHotTitles!!.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return mHotTitles!!.get(position)
            }
        }
        view!!.viewPager.adapter = fragmentAdapter
        view!!.indicator.setViewPager(view!!.viewPager)
        setTabPagerIndicator()
        // For showType "2" with a results tab plus trend tabs, the pager opens on the first trend
        // page instead of the results page.
        if (showType == "2" && mFragments!!.size > 1) {
            view!!.viewPager.currentItem = 1
        } else {
            view!!.viewPager.currentItem = 0
        }
        // Keeps up to six pages on each side alive, so switching tabs does not recreate the chart
        // pages.
        view!!.viewPager.offscreenPageLimit = 6
        UIRefresh()
    }

    private fun getLotteryFragment(): LotteryFragment {
        val f: LotteryFragment = LotteryFragment(this@TrendFragment)
        val bunlde = Bundle()
        bunlde.putString("game_name", gameName)
        bunlde.putString("js_tag", js_tag)
        bunlde.putString("tag", currentSelectTag)
        bunlde.putString("game_id", gameId)
        f.arguments = bunlde
        return f
    }

    private fun getTrendViewFragment(config: GameConfig, index: Int): TrendViewFragment {
        // The trend page gets gameId through its constructor, so its bundle carries no game_id,
        // unlike the results page's bundle.
        val f: TrendViewFragment = TrendViewFragment(config, index, this@TrendFragment, gameId, this@TrendFragment)
        val bunlde = Bundle()
        bunlde.putString("game_name", gameName)
        bunlde.putString("js_tag", js_tag)
        bunlde.putString("tag", currentSelectTag)
        f.arguments = bunlde
        return f
    }

    override fun getLayoutResouceId(): Int {
        return R.layout.fragment_trend
    }


    override fun initDatas() {
        showRightText = activity!!.getIntent().getBooleanExtra("showRightText", true)
    }

    override fun initEvents() {
        // The host activity sets the mode. MainActivity hides the back arrow. LottoActivity shows
        // it, and setTitle then puts the game name in the title bar.
        if (mActivity != null && !mActivity.isFinishing && mActivity is MainActivity) {
            isTrend = true
            view!!.titlebar.setLeftImageVisible(View.GONE)
        } else if (mActivity != null && !mActivity.isFinishing && mActivity is LottoActivity) {
            isTrend = false
            view!!.titlebar.setLeftImageVisible(View.VISIBLE)
        }
        setTitle()
        view!!.titlebar.setRightText("彩种", R.drawable.ic_change_game)

        view!!.titlebar.setOnLeftImageClick(View.OnClickListener {
            if (mActivity != null && !mActivity.isFinishing) {
                mActivity.finish()
            }
        })

        view!!.titlebar.setOnRightTextClick {
            initWanFaSelectDialog()
        }
        view!!.titlebar.setOnRightImageClick {
            initWanFaSelectDialog()
        }
        // Bet button. The enabled state is first looked up in gameList; any value other than "1"
        // shows the maintenance toast instead.
        view!!.startCathectic.setOnClickListener {
            initEnable()
            if (!TextUtils.isEmpty(enable) && enable == "1") {
                MainClickEvents.clickLotto(mActivity, gameId)
            } else {
                ToastUtils.show("该彩种正在维护!")
            }
        }
        // When the hidden draw countdown ends, move to the next period and restart the countdowns
        // from the stored list.
        qishuCountView?.setOnCountdownEndListener {
            cvIndex++
            initCountView()
        }
        // The betting-close countdown has ended. For showType "1" the closed-status text replaces
        // the timer; otherwise both stay hidden.
        view!!.cv_time.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
            override fun onEnd(cv: CountdownView?) {
                if(showType == "1") {
                    view!!.tv_fengpan_status.visibility = View.VISIBLE
                    view!!.cv_time.visibility = View.GONE
                }else{
                    view!!.tv_fengpan_status.visibility = View.GONE
                    view!!.cv_time.visibility = View.GONE
                }
            }
        });
    }


    /**
     * The scan stops happening after the first call that finds gameId. With no match, enable keeps
     * the value from setTrendDatas. With several matches, the last one wins because the loop never
     * breaks.
     */
    private fun initEnable() {
        if (isCheckEnable) {
            return
        }
        gameList!!.forEach {
            if (it.game_id.equals(gameId)) {
                enable = it.enable!!
                isCheckEnable = true
            }
        }
    }

    private fun setTitle() {
        if (!isTrend) {
            view!!.titlebar.setTitleText(gameName)
        }
    }


    /**
     * Records the receipt time before initCountView uses it to subtract the time spent since the
     * response. A null list keeps the previous timing data and does not restart the countdown.
     */
    override fun refreshTimeCount(response: MutableList<CpLogInfo>?) {
        cvIndex = 0
        sysTime = System.currentTimeMillis()
        if (null != response) {
            cpLogInfo = response
            initCountView()
        }
    }

    /**
     * Sets bar visibility for showType, then reads period cvIndex of the first CpLogInfo. Times
     * arrive in seconds and are turned into ms. Remaining time is target - (server_time - receipt)
     * - now, with both local times cut to whole seconds. Example: server_time 1000, opentime 1060,
     * stoptime 1050, received at local 5000.4 s, now 5010.9 s. That gives opentime 1060000 +
     * 4000000 - 5010000 = 50000 ms and stoptime 40000 ms.
     */
    private fun initCountView() {
        try {
            if(showType == "1") {
                view!!.tv_fengpan_status.visibility = View.GONE
                view!!.cv_time.visibility = View.VISIBLE
            }else{
                view!!.tv_fengpan_status.visibility = View.GONE
                view!!.cv_time.visibility = View.GONE
            }


            if (null != cpLogInfo && !cpLogInfo!!.isEmpty()) {
                var opentime = cpLogInfo!![0].next.get(cvIndex).opentime * 1000
                var stoptime = cpLogInfo!![0].next.get(cvIndex).stoptime * 1000
                val server_time = cpLogInfo!![0].next.get(cvIndex).server_time * 1000
                opentime = opentime - (server_time - (sysTime / 1000 * 1000)) - (System.currentTimeMillis() / 1000 * 1000)
                stoptime = stoptime - (server_time - (sysTime / 1000 * 1000)) - (System.currentTimeMillis() / 1000 * 1000)
                var qishu = cpLogInfo!![0].next.get(cvIndex).qishu

                // This period's draw has already passed, so try the next one. Once cvIndex runs
                // past the end of next, get throws, and the catch below ends the update with no
                // countdown started.
                if (opentime <= 0) {
                    cvIndex++
                    initCountView()
                } else {
                    // Shows "--" when there is no period number, otherwise its last four
                    // characters; for example "123456789" becomes "6789".
                    if (qishu.isNullOrEmpty()) {
                        qishu = "--"
                    } else {
                        if (qishu.length > 4) {
                            qishu = qishu.substring(qishu.length - 4, qishu.length)
                        }
                    }
                    // Only showType "1" shows the tip and starts the timers: the hidden one runs
                    // to the draw, cv_time runs to the betting close.
                    if(showType == "1") {
                        view!!.tv_qishu_tip.text = "距离 " + qishu + " 期投注截止:"
                        qishuCountView?.start(opentime)
                        // Betting on this period has already closed, so the status text is shown
                        // in place of a timer.
                        if (stoptime <= 0) {
                            if(showType == "1") {
                                view!!.tv_fengpan_status.visibility = View.VISIBLE
                                view!!.cv_time.visibility = View.GONE
                            }else{
                                view!!.tv_fengpan_status.visibility = View.GONE
                                view!!.cv_time.visibility = View.GONE
                            }
                        } else {
                            view!!.cv_time.start(stoptime)
                        }
                    }
                }

            }

        } catch (e: Exception) {
        }

    }


    private fun setTabPagerIndicator() {
        // Transparent divider; the indicator and the selected tab text use defColInt, and other
        // tabs use the default text color.
        view!!.indicator.setDividerColor(Color.parseColor("#00000000"))
        view!!.indicator.setUnderlineHeight(resources.getDimension(R.dimen.Z1px).toInt())
        view!!.indicator.setUnderlineColor(resources.getColor(R.color.default_layout_bg))
        view!!.indicator.setIndicatorHeight(resources.getDimension(R.dimen.Z2px).toInt())
        view!!.indicator.setIndicatorColor(defColInt)
        view!!.indicator.setTextSize(14)
        view!!.indicator.setSelectedTextColor(defColInt)
        view!!.indicator.setTextColor(resources.getColor(R.color.default_txt_color))
        view!!.indicator.setTabPaddingLeftRight(resources.getDimension(R.dimen.Z14px).toInt())
        view!!.indicator.setFadeEnabled(true)
        view!!.indicator.setZoomMax(0f)
        view!!.indicator.setSmoothScrollWhenClickTab(true)
    }

    /**
     * 选择玩法的弹框
     */
    private fun initWanFaSelectDialog() {
        // Popup at full width and 65% of screen height, focusable. The transparent background goes
        // with isOutsideTouchable so a tap outside closes it.
        val contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_history_select, null, false)
        val width = resources.displayMetrics.widthPixels
        val height = (resources.displayMetrics.heightPixels * 0.65).toInt()
        val window = PopupWindow(contentView, width, height, true)
        window.setBackgroundDrawable(ColorDrawable(0))
        window.isOutsideTouchable = true
        window.isTouchable = true

        val myRecycler = contentView.findViewById<RecyclerView>(R.id.rViewPcdd)
        // The adapter gets the same gameList instance that refreshGameList clears and refills,
        // plus the current tag to mark the selection.
        val videoSelectAdapter = HistoryLotterySelectAdapter(gameList, mActivity, currentSelectTag)
        myRecycler?.itemAnimator = DefaultItemAnimator()
        // Three columns of games.
        val gridLayoutManager = object : GridLayoutManager(mActivity, 3) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        gridLayoutManager.isAutoMeasureEnabled = true
        myRecycler.layoutManager = gridLayoutManager
        myRecycler.setHasFixedSize(true)
        myRecycler.adapter = videoSelectAdapter
        videoSelectAdapter.setItemClickListener(object : HistoryLotterySelectAdapter.OnCaizhongItemClickListener {
            override fun onCaiItemClick(bean: HomeSpeciesBean?) {
                // All game state is rewritten before the tabs are rebuilt, because the new pages'
                // bundles read gameName, js_tag and currentSelectTag. A non-numeric lock_time
                // makes toInt throw.
                currentSelectTag = bean!!.tag
                gameName = bean.game_name
                if ("2".equals(showType)) {
                    view!!.tv_qishu_tip?.text = gameName + ""
                }
                js_tag = bean.js_tag
                currentSelectBean = bean
                gameId = bean.game_id
                LOCK_TIME = if (bean.lock_time.isNullOrEmpty()) 0 else bean.lock_time.toInt()
                setTitle()
                // Drops the old game's trend rows, builds the new tabs, then requests timing for
                // the new tag through setSelectTag.
                trendLists?.clear()
                initTitleAndView(js_tag)
                setSelectTag()
                window.dismiss()
            }
        })
        window.showAsDropDown(view!!.titlebar, 0, 0)
    }

    private fun setSelectTag() {
        getTrendDatas()
    }

    override fun dismissLoadingView(param: String) {
        // This overload shows the message as a toast and leaves any loading view in place.
        ToastUtils.show(param)
    }

    override fun initPresenter() {
        TrendPresenter(this)
    }

    override fun setPresenter(presenter: TrendContract.Presenter?) {
        // Kotlin's checkNotNull throws IllegalStateException on null. The game list comes from the
        // cache when it has entries; otherwise it is requested from the presenter.
        this.presenter = checkNotNull(presenter)
        val hotTypes = HomeCommutils.getCacheGameLists()
        if (null != hotTypes && !hotTypes.isEmpty()) {
            refreshGameList(hotTypes)
        } else {
            this.presenter.getHotGameList()
        }

    }

    override fun isActive(): Boolean {
        // Also false when no activity is attached, because null == false is false.
        return activity?.isFinishing == false
    }

    override fun refreshCPLogInfo(lists: List<HomeSpeciesBean>) {
    }

    override fun refreshGameList(lists: List<HomeSpeciesBean>) {
        // Keeps only entries with type "1" and enable "1", then takes lock_time from the entry
        // whose tag equals currentSelectTag. Example: "30" gives LOCK_TIME 30 and "" gives 0. If
        // no entry matches, LOCK_TIME keeps its old value.
        if (null == gameList) {
            gameList = ArrayList()
        }
        gameList!!.clear()
        for (i in lists.indices) {
            if (lists.get(i).type == "1" && lists.get(i).enable == "1") {
                gameList!!.add(lists.get(i))
            }
        }
        for (bean in gameList!!) {
            if (bean.tag.equals(currentSelectTag)) {
                LOCK_TIME = if (bean.lock_time.isNullOrEmpty()) 0 else bean.lock_time.toInt()
                break
            }
        }
    }


    /**
     * showType "1": dark bar, visible timer, white tip text and no margin on the bet button.
     * showType "2": white bar, game name in the tip and a 5 dp margin, but only when more than one
     * page exists. In all other cases only the bar's visibility changes.
     */
    private fun UIRefresh() {
        view!!.rl_bottom.visibility = View.VISIBLE
        val lp = view!!.startCathectic.layoutParams as RelativeLayout.LayoutParams
        if (showType == "1") {
            view!!.rl_bottom.setBackgroundColor(HomeCommutils.getColor(mActivity, R.color.color_313132))
            view!!.cv_time.visibility = View.VISIBLE
            view!!.tv_qishu_tip.setTextColor(HomeCommutils.getColor(mActivity, R.color.white))
            view!!.startCathectic.setBackgroundResource(R.drawable.tv_pk10_8)
            lp.margin = activity!!.dip(0)
        } else if (showType == "2") {
            if (mFragments!!.size > 1) {
                view!!.rl_bottom.setBackgroundColor(HomeCommutils.getColor(mActivity, R.color.white))
                view!!.cv_time.visibility = View.GONE
                view!!.tv_qishu_tip.text = gameName + ""
                view!!.tv_qishu_tip.setTextColor(HomeCommutils.getColor(mActivity, R.color.default_txt_color))
                lp.margin = activity!!.dip(5)
                view!!.startCathectic.setDefaultColorSelector("994d61fe")
            }
        }
    }

    override fun setTrendDatas(trends: List<TreadDataBean>, enable: String) {
        // Replaces the rows in place, so the list returned by getLoadTrendDatas stays the same
        // object.
        this.enable = enable
        this!!.trendLists?.clear()
        this!!.trendLists?.addAll(trends)
    }

    override fun showLoadingView() {
        LoadingView.dismiss()
        LoadingView.show()
    }

    override fun dismissLoadingView() {
        LoadingView.dismiss()
    }

    override fun getLoadTrendDatas(): MutableList<TreadDataBean> {
        // Returns the live list, not a copy, so callers see later clears and additions. Throws if
        // called before initView has created it.
        return trendLists!!
    }

    override fun refreshTrendList(trendBean: TrendBean) {
    }

    override fun onResume() {
        super.onResume()
        if (view!!.titlebar != null) {
            // Refreshes the title bar on every return to this fragment.
            view!!.titlebar.onRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the LoadingView that initView set up.
        LoadingView.cancel()
    }

}
