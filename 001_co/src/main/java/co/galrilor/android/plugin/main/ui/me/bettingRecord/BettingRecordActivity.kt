/*
 * Shows a user's betting records in one screen that switches between game categories. The string
 * code currGameType picks which layout is visible and which pager adapter gets refreshed. initView
 * reads the intent, builds the title bar and pagers, and creates the presenter; setPresenter then
 * requests the game menu, whose result getEleMenuListOk sorts into four category lists and turns
 * into tab pagers. The title popup (initTitleSelectView) and the date dialog (setDateClickRefresh)
 * both end by passing the tuple (currGameType, date index, current page) to the active adapter's
 * setParams. The shared state behind this is currGameType, isGameTimeRefresh and lastTime.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord

import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import co.galrilor.android.commonlib.indicator.PagerSlidingTabStrip
import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.commonlib.popwindow.CustomPopWindow
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.defColInt
import co.galrilor.android.plugin.main.setViewDefaultColor
import co.galrilor.android.plugin.main.ui.me.bettingRecord.dialog.BottomDialog
import co.galrilor.android.plugin.main.ui.me.bettingRecord.dialog.DialogBettingDateAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter.BettingChessPageAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter.BettingFishingPageAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter.BettingGamePageAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter.BettingJcPageAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter.BettingPageAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter.BettingSmPageAdapter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract.BeettingFootContract
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract.BettingFootPresenter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.FootInfoList
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.GetEleMenu
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpActivity

import com.qihoo360.replugin.RePlugin

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_betting_record.*
import kotlinx.android.synthetic.main.add_betting_details_bar.view.*
import kotlinx.android.synthetic.main.result_title.view.*

import org.jetbrains.anko.textColor

/**
 * Serves as the presenter's view and as its own click and page-change listener. Clicks and page
 * changes for the main betting tabs arrive in onClick and onPageSelected, while the jc and sm
 * pagers use anonymous page listeners.
 */
class BettingRecordActivity : BaseMvpActivity<BeettingFootContract.Presenter>(), ViewPager.OnPageChangeListener, View.OnClickListener, BeettingFootContract.View {

    /**
     * Custom centre view of the title bar, inflated in initView. Because of the notNull delegate,
     * reading it before initView assigns it throws IllegalStateException, and initEvent reads it
     * to attach the title click.
     */
    private var centerView: View by Delegates.notNull()

    /**
     * Category code, "1" by default unless the intent's "gameType" extra overrides it. "1" and "2"
     * share lotteryLayout and mPageAdapter, "3", "4", "5" and "8" use the menu-built pagers, "6"
     * uses vp_jc and "7" uses vp_sm.
     */
    var currGameType = "1"
    /**
     * True only after choosing category "3", "4" or "5". In setDateClickRefresh's fallback branch
     * it decides whether the menu-built pagers or the main pager get the new date range.
     */
    private var isGameTimeRefresh = false
    /**
     * Read by setDateClickRefresh, which dismisses it. The notNull delegate throws if it is read
     * before something assigns it.
     */
    var mDialog: BottomDialog by Delegates.notNull()
    var mDateAdapter: DialogBettingDateAdapter by Delegates.notNull()
    /**
     * Date-range labels. Their order (index 0 to 4) must match the position values handled in
     * setDateClickRefresh and stored in lastTime.
     */
    private val mDate: ArrayList<String> = ArrayList()

    /**
     * Stays null until the title is first tapped. It is kept so that a second tap is ignored while
     * the window is showing, and so that each option can dismiss it.
     */
    private var popWindow: CustomPopWindow? = null

    /**
     * Adapter for mViewPager, used by both category "1" and category "2".
     */
    private var mPageAdapter: BettingPageAdapter by Delegates.notNull()
    /**
     * These four adapters stay null until getEleMenuListOk finds menu entries of their type. Every
     * call that uses them goes through a null check or a safe call. The category "8" adapter
     * reuses the BettingGamePageAdapter class.
     */
    private var mGameAdapter: BettingGamePageAdapter? = null
    private var mFishingAdapter: BettingFishingPageAdapter? = null
    private var mChessAdapter: BettingChessPageAdapter? = null
    private var mSexGirlAdapter: BettingGamePageAdapter? = null

    /**
     * Taken from the "sport_id" intent extra if it is present. Otherwise it is filled from the
     * "FT" entry in getSportMetaOk. While it is empty, setPresenter asks for football info.
     */
    private var mSportId = ""
    /**
     * Menu entries sorted by type: 1 goes to gameDatas, 2 to chessDatas, 3 to fishingDatas and 4
     * to sexGirlDatas.
     */
    private var gameDatas = ArrayList<GetEleMenu>()
    private var chessDatas = ArrayList<GetEleMenu>()
    private var fishingDatas = ArrayList<GetEleMenu>()
    private var sexGirlDatas = ArrayList<GetEleMenu>()

    private var mTitles: Array<String>? = null
    private var mJcPageAdapter: BettingJcPageAdapter by Delegates.notNull()
    private var mSmPageAdapter: BettingSmPageAdapter by Delegates.notNull()

    override fun bindLayout(): Int {
        return R.layout.activity_betting_record
    }

    /**
     * Index (0 to 4) of the last chosen date range; 0 matches the initial right-hand title text.
     * Switching category passes it on so the new category opens with the same range.
     */
    private var lastTime: Int = 0
    /**
     * Nothing happens on failure, so no tab pagers are built and the four category adapters stay
     * null.
     */
    override fun getEleMenuListError(message: String?) {

    }

    /**
     * The fishing list gets its "全部" entry here, before any sorting, so fishingDatas is never
     * empty afterwards and the fishing pager is always built. The other lists only get theirs in
     * setGameAdapter when they have entries. Example: types [1, 1, 3] give gameDatas of 2 (then 3
     * with its "全部" entry) and fishingDatas of 2, while chess and sexGirl stay empty. Each further
     * call appends to the same lists again.
     */
    override fun getEleMenuListOk(message: List<GetEleMenu>?) {
        var allMenu = GetEleMenu("全部", "", 3)
        // 捕鱼默认添加“全部”选项卡
        fishingDatas.add(allMenu)
        // The !! throws NullPointerException if the presenter passes a null list. Entries whose
        // type is not 1 to 4 are dropped.
        for (i in 0 until message!!.size) {
            when (message[i].type) {
                1 -> gameDatas.add(message[i])
                2 -> chessDatas.add(message[i])
                3 -> fishingDatas.add(message[i])
                4 -> sexGirlDatas.add(message[i])
            }
        }
        setGameAdapter()
    }

    /**
     * initIntentData must run first so that currGameType and mSportId are set before the title
     * switch and before the presenter is created. The presenter is not stored here; mPresenter is
     * only set through setPresenter, which also starts the first requests.
     */
    override fun initView(rootView: View?) {
        initIntentData()
        centerView = View.inflate(this, R.layout.add_betting_details_bar, null)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        mTitleBar.addTitleCenterView(centerView, params)
        LoadingView.init(this)
        BettingFootPresenter(this)

        // The loading view is shown before any request; dismissLoadingView hides it.
        LoadingView.show()
        // Sets the title and the label of the fourth main tab. Codes "3" to "8" all get the games
        // title here, but for "6" and "7" openJc and openSm replace it below.
        when (currGameType) {
            "1" -> {
                centerView.tv_title_text.text = getString(R.string.string_details_lottery_ticket)
                betting_tab4_tv.text = getString(R.string.string_add_to)
            }
            "2" -> {
                centerView.tv_title_text.text = getString(R.string.string_sports_lottery_ticket)
                betting_tab4_tv.text = getString(R.string.string_not_winning)
            }
            else -> {
                centerView.tv_title_text.text = getString(R.string.string_games)
            }
        }
        // The adapter is built with the category code from the intent. Later switches reach it
        // only through setParams.
        mPageAdapter = BettingPageAdapter(supportFragmentManager, currGameType)
        mViewPager.adapter = mPageAdapter
        mViewPager.addOnPageChangeListener(this)

        mJcPageAdapter = BettingJcPageAdapter(supportFragmentManager)
        vp_jc.adapter = mJcPageAdapter
        // Keeps the jc tab highlight in step when the user swipes vp_jc.
        vp_jc.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(position: Int) {
                setJcTitleSelcet(position)
            }

        })
        // This must come after mJcPageAdapter is assigned, because openJc reaches it through
        // setJcViewPagerParams and the notNull delegate would throw.
        if (currGameType == "6") {
            openJc()
        }

        mSmPageAdapter = BettingSmPageAdapter(supportFragmentManager)
        vp_sm.adapter = mSmPageAdapter
        // Keeps the sm tab highlight in step when the user swipes vp_sm.
        vp_sm.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(position: Int) {
                setSmTitleSelcet(position)
            }

        })
        // Like openJc above, this must follow the assignment of mSmPageAdapter that it reads.
        if (currGameType == "7") {
            openSm()
        }

        // 首个选项卡使用默认主题色
        setSortNewColor()
    }

    /**
     * Paints the first tab of all three tab rows (jc, sm and main) with the theme colour, which
     * matches each pager's starting page 0. The safe calls skip any of these views that the layout
     * does not contain.
     */
    private fun setSortNewColor() {
        jc_tab1_line?.apply {
            setViewDefaultColor(this)
        }
        jc_tab1_tv?.apply {
            setTextColor(defColInt)
        }

        jc_tab1_line_sm?.apply {
            setViewDefaultColor(this)
        }
        jc_tab1_tv_sm?.apply {
            setTextColor(defColInt)
        }

        betting_tab1_line?.apply {
            setViewDefaultColor(this)
        }
        betting_tab1_tv?.apply {
            setTextColor(defColInt)
        }
    }

    /**
     * Builds one tab pager for each non-empty category list. For game, chess and sexGirl it first
     * inserts a "全部" entry at index 0, carrying the type of the list's first element.
     * offscreenPageLimit equals the list size, so every page stays alive; for example, 2 game
     * entries become 3 pages with a limit of 3. Fishing skips the insert because getEleMenuListOk
     * already added its entry.
     */
    private fun setGameAdapter() {
        if (gameDatas.isNotEmpty()) {
            val type = gameDatas.get(0).type
            gameDatas.add(0, GetEleMenu("全部", "", type))

            mGameAdapter = BettingGamePageAdapter(supportFragmentManager, gameDatas)
            mGameViewPager.adapter = mGameAdapter
            bettingGametab.setViewPager(mGameViewPager)
            mGameViewPager.offscreenPageLimit = gameDatas.size
            setTabPagerIndicator(bettingGametab)
        }
        if (chessDatas.isNotEmpty()) {
            val type = chessDatas.get(0).type
            chessDatas.add(0, GetEleMenu("全部", "", type))

            mChessAdapter = BettingChessPageAdapter(supportFragmentManager, chessDatas)
            mChessViewPager.adapter = mChessAdapter
            chessTab.setViewPager(mChessViewPager)
            mChessViewPager.offscreenPageLimit = chessDatas.size
            setTabPagerIndicator(chessTab)
        }
        if (fishingDatas.isNotEmpty()) {
            mFishingAdapter = BettingFishingPageAdapter(supportFragmentManager, fishingDatas)
            mFishingViewPager.adapter = mFishingAdapter
            fishingTab.setViewPager(mFishingViewPager)
            mFishingViewPager.offscreenPageLimit = fishingDatas.size
            setTabPagerIndicator(fishingTab)
        }
        if (sexGirlDatas.isNotEmpty()) {
            val type = sexGirlDatas.get(0).type
            sexGirlDatas.add(0, GetEleMenu("全部", "", type))

            mSexGirlAdapter = BettingGamePageAdapter(supportFragmentManager, sexGirlDatas)
            mSexGirlViewPager.adapter = mSexGirlAdapter
            sexgirlGametab.setViewPager(mSexGirlViewPager)
            mSexGirlViewPager.offscreenPageLimit = sexGirlDatas.size
            setTabPagerIndicator(sexgirlGametab)
        }
    }

    /**
     * Missing extras leave the defaults in place, so currGameType stays "1" and mSportId stays
     * empty.
     */
    private fun initIntentData() {
        var uid = intent.getStringExtra("sport_id")
        var gameType = intent.getStringExtra("gameType")
        if (uid != null) {
            mSportId = uid
        }
        if (gameType != null) {
            currGameType = gameType
        }
    }

    /**
     * The title's right-hand text starts on the first label, matching lastTime = 0. Tapping it
     * goes to BettingRecordInitDataListener, which receives this activity.
     */
    override fun initData() {
        super.initData()
        mDate.add(getString(R.string.string_proxy_report_today))
        mDate.add(getString(R.string.string_proxy_report_one_week))
        mDate.add(getString(R.string.string_proxy_report_one_month))
        mDate.add(getString(R.string.string_proxy_report_three_month))
        mDate.add(getString(R.string.string_proxy_report_up_three_month))

        mTitleBar.setRightText(getString(R.string.string_proxy_report_today), 0, R.drawable.ic_pull_down)
        mDateAdapter = DialogBettingDateAdapter(mContext, mDate)
        mTitleBar.setOnRightTextClick(BettingRecordInitDataListener(this))
    }

    /**
     * Left empty; the presenter arrives through setPresenter instead.
     */
    override fun initPresenter() {

    }

    override fun initEvent() {
        super.initEvent()

        // A fresh popup view is inflated on each tap, so initTitleSelectView always highlights the
        // current currGameType. A tap while the window is showing does nothing.
        centerView.betting_foot_title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (popWindow != null && popWindow!!.isShow) return
                val view = View.inflate(this@BettingRecordActivity, R.layout.result_title, null)
                initTitleSelectView(view)
                popWindow = CustomPopWindow.PopupWindowBuilder(this@BettingRecordActivity)
                        .setView(view)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create()
                        .showAsDropDown(mTitleBar, 0, 0)
            }
        })
        betting_tab1.setOnClickListener(this)
        betting_tab2.setOnClickListener(this)
        betting_tab3.setOnClickListener(this)
        betting_tab4.setOnClickListener(this)
        betting_tab5.setOnClickListener(this)
        // Each tag equals its page index in mViewPager. onClick casts the tag to Int and uses it
        // as the page number, so tags and page order must agree.
        betting_tab1.tag = 0
        betting_tab2.tag = 1
        betting_tab3.tag = 2
        betting_tab4.tag = 3
        betting_tab5.tag = 4

        // The jc tags (0 to 5) are the vp_jc page indexes and the sm tags (0 to 6) are the vp_sm
        // page indexes, used the same way in onClick.
        jc_tab1.tag = 0
        jc_tab2.tag = 1
        jc_tab3.tag = 2
        jc_tab4.tag = 3
        jc_tab5.tag = 4
        jc_tab6.tag = 5
        jc_tab1_sm.tag = 0
        jc_tab2_sm.tag = 1
        jc_tab3_sm.tag = 2
        jc_tab4_sm.tag = 3
        jc_tab5_sm.tag = 4
        jc_tab6_sm.tag = 5
        jc_tab7_sm.tag = 6
        // The left title image only closes the activity.
        mTitleBar.setOnLeftImageClick {
            finish()
        }

        jc_tab1.setOnClickListener(this)
        jc_tab2.setOnClickListener(this)
        jc_tab3.setOnClickListener(this)
        jc_tab4.setOnClickListener(this)
        jc_tab5.setOnClickListener(this)
        jc_tab6.setOnClickListener(this)
        jc_tab1_sm.setOnClickListener(this)
        jc_tab2_sm.setOnClickListener(this)
        jc_tab3_sm.setOnClickListener(this)
        jc_tab4_sm.setOnClickListener(this)
        jc_tab5_sm.setOnClickListener(this)
        jc_tab6_sm.setOnClickListener(this)
        jc_tab7_sm.setOnClickListener(this)
    }

    /**
     * Clears the lines and text colour of all six jc tabs, then highlights tab i with the theme
     * colour. For example, i = 2 shows only jc_tab3_line and colours jc_tab3_tv. An index outside
     * 0 to 5 leaves every tab cleared.
     */
    private fun setJcTitleSelcet(i: Int) {
        var line1 = jc_tab1_line
        line1.visibility = View.GONE
        var line2 = jc_tab2_line
        line2.visibility = View.GONE
        var line3 = jc_tab3_line
        line3.visibility = View.GONE
        var line4 = jc_tab4_line
        line4.visibility = View.GONE
        var line5 = jc_tab5_line
        line5.visibility = View.GONE
        var line6 = jc_tab6_line
        line6.visibility = View.GONE

        jc_tab1_tv.setTextColor(resources.getColor(R.color.color_3d3d3d))
        jc_tab2_tv.setTextColor(resources.getColor(R.color.color_3d3d3d))
        jc_tab3_tv.setTextColor(resources.getColor(R.color.color_3d3d3d))
        jc_tab4_tv.setTextColor(resources.getColor(R.color.color_3d3d3d))
        jc_tab5_tv.setTextColor(resources.getColor(R.color.color_3d3d3d))
        jc_tab6_tv.setTextColor(resources.getColor(R.color.color_3d3d3d))

        when (i) {
            0 -> {
                line1 = jc_tab1_line
                line1.visibility = View.VISIBLE
                line1 = jc_tab1_line
                setViewDefaultColor(line1)
                jc_tab1_tv.setTextColor(defColInt)
            }
            1 -> {
                line2 = jc_tab2_line
                line2.visibility = View.VISIBLE
                line2 = jc_tab2_line
                setViewDefaultColor(line2)
                jc_tab2_tv.setTextColor(defColInt)
            }
            2 -> {
                line3 = jc_tab3_line
                line3.visibility = View.VISIBLE
                line3 = jc_tab3_line
                setViewDefaultColor(line3)
                jc_tab3_tv.setTextColor(defColInt)
            }
            3 -> {
                line4 = jc_tab4_line
                line4.visibility = View.VISIBLE
                line4 = jc_tab4_line
                setViewDefaultColor(line4)
                jc_tab4_tv.setTextColor(defColInt)
            }
            4 -> {
                line5 = jc_tab5_line
                line5.visibility = View.VISIBLE
                line5 = jc_tab5_line
                setViewDefaultColor(line5)
                jc_tab5_tv.setTextColor(defColInt)
            }
            5 -> {
                line6 = jc_tab6_line
                line6.visibility = View.VISIBLE
                line6 = jc_tab6_line
                setViewDefaultColor(line6)
                jc_tab6_tv.setTextColor(defColInt)
            }
        }
    }

    /**
     * Works like setJcTitleSelcet but for the seven sm tabs, indexes 0 to 6. Any other index
     * leaves all seven cleared.
     */
    private fun setSmTitleSelcet(i: Int) {
        var line1 = jc_tab1_line_sm
        line1.visibility = View.GONE
        var line2 = jc_tab2_line_sm
        line2.visibility = View.GONE
        var line3 = jc_tab3_line_sm
        line3.visibility = View.GONE
        var line4 = jc_tab4_line_sm
        line4.visibility = View.GONE
        var line5 = jc_tab5_line_sm
        line5.visibility = View.GONE
        var line6 = jc_tab6_line_sm
        line6.visibility = View.GONE
        var line7 = jc_tab7_line_sm
        line7.visibility = View.GONE

        jc_tab1_tv_sm.setTextColor(resources.getColor(R.color.color_3d3d3d))
        jc_tab2_tv_sm.setTextColor(resources.getColor(R.color.color_3d3d3d))
        jc_tab3_tv_sm.setTextColor(resources.getColor(R.color.color_3d3d3d))
        jc_tab4_tv_sm.setTextColor(resources.getColor(R.color.color_3d3d3d))
        jc_tab5_tv_sm.setTextColor(resources.getColor(R.color.color_3d3d3d))
        jc_tab6_tv_sm.setTextColor(resources.getColor(R.color.color_3d3d3d))
        jc_tab7_tv_sm.setTextColor(resources.getColor(R.color.color_3d3d3d))

        when (i) {
            0 -> {
                line1 = jc_tab1_line_sm
                line1.visibility = View.VISIBLE
                line1 = jc_tab1_line_sm
                setViewDefaultColor(line1)
                jc_tab1_tv_sm.setTextColor(defColInt)
            }
            1 -> {
                line2 = jc_tab2_line_sm
                line2.visibility = View.VISIBLE
                line2 = jc_tab2_line_sm
                setViewDefaultColor(line2)
                jc_tab2_tv_sm.setTextColor(defColInt)
            }
            2 -> {
                line3 = jc_tab3_line_sm
                line3.visibility = View.VISIBLE
                line3 = jc_tab3_line_sm
                setViewDefaultColor(line3)
                jc_tab3_tv_sm.setTextColor(defColInt)
            }
            3 -> {
                line4 = jc_tab4_line_sm
                line4.visibility = View.VISIBLE
                line4 = jc_tab4_line_sm
                setViewDefaultColor(line4)
                jc_tab4_tv_sm.setTextColor(defColInt)
            }
            4 -> {
                line5 = jc_tab5_line_sm
                line5.visibility = View.VISIBLE
                line5 = jc_tab5_line_sm
                setViewDefaultColor(line5)
                jc_tab5_tv_sm.setTextColor(defColInt)
            }
            5 -> {
                line6 = jc_tab6_line_sm
                line6.visibility = View.VISIBLE
                line6 = jc_tab6_line_sm
                setViewDefaultColor(line6)
                jc_tab6_tv_sm.setTextColor(defColInt)
            }
            6 -> {
                line7 = jc_tab7_line_sm
                line7.visibility = View.VISIBLE
                line7 = jc_tab7_line_sm
                setViewDefaultColor(line7)
                jc_tab7_tv_sm.setTextColor(defColInt)
            }
        }
    }

    /**
     * Highlights one of the five main tabs (0 to 4). It is called both on swipe (onPageSelected)
     * and on tap (onClick).
     */
    private fun setTitleSelcet(i: Int) {
        var line1 = betting_tab1_line
        line1.visibility = View.GONE
        var line2 = betting_tab2_line
        line2.visibility = View.GONE
        var line3 = betting_tab3_line
        line3.visibility = View.GONE
        var line4 = betting_tab4_line
        line4.visibility = View.GONE
        var line5 = betting_tab5_line
        line5.visibility = View.GONE

        betting_tab1_tv.setTextColor(resources.getColor(R.color.color_3d3d3d))
        betting_tab2_tv.setTextColor(resources.getColor(R.color.color_3d3d3d))
        betting_tab3_tv.setTextColor(resources.getColor(R.color.color_3d3d3d))
        betting_tab4_tv.setTextColor(resources.getColor(R.color.color_3d3d3d))
        betting_tab5_tv.setTextColor(resources.getColor(R.color.color_3d3d3d))

        when (i) {
            0 -> {
                line1 = betting_tab1_line
                line1.visibility = View.VISIBLE
                line1 = betting_tab1_line
                setViewDefaultColor(line1)
                betting_tab1_tv.setTextColor(defColInt)
            }
            1 -> {
                line2 = betting_tab2_line
                line2.visibility = View.VISIBLE
                line2 = betting_tab2_line
                setViewDefaultColor(line2)
                betting_tab2_tv.setTextColor(defColInt)
            }
            2 -> {
                line3 = betting_tab3_line
                line3.visibility = View.VISIBLE
                line3 = betting_tab3_line
                setViewDefaultColor(line3)
                betting_tab3_tv.setTextColor(defColInt)
            }
            3 -> {
                line4 = betting_tab4_line
                line4.visibility = View.VISIBLE
                line4 = betting_tab4_line
                setViewDefaultColor(line4)
                betting_tab4_tv.setTextColor(defColInt)
            }
            4 -> {
                line5 = betting_tab5_line
                line5.visibility = View.VISIBLE
                line5 = betting_tab5_line
                setViewDefaultColor(line5)
                betting_tab5_tv.setTextColor(defColInt)
            }
        }
    }

    /**
     * Prepares the category popup. It clears every option, marks the one matching currGameType in
     * white, and gives each option a listener. Each listener sets the code and the
     * isGameTimeRefresh flag, shows the matching layout and hides the rest, refreshes the matching
     * adapter with lastTime, and dismisses the popup.
     */
    private fun initTitleSelectView(inflate: View) {
        val lottery = inflate.tv_select_lottery
        val foot = inflate.tv_select_foot
        val game = inflate.tv_select_game
        val chess = inflate.tv_select_chess
        val fishing = inflate.tv_select_fishing
        val lotteryComp = inflate.tv_select_comp_lott
        val saiMa = inflate.tv_select_saima //赛马
        val zhenRen= inflate.tv_select_zhenren//真人

        //检测赛马插件是否安装
        val pluginInfo = RePlugin.getPluginInfo("co.galrilor.android.plugin.race")
        // INVISIBLE still reserves the option's space, so the other options do not shift when the
        // plugin is absent.
        saiMa.visibility = if(pluginInfo==null) View.INVISIBLE else View.VISIBLE

        foot.isSelected = false
        lottery.isSelected = false
        game.isSelected = false
        chess.isSelected = false
        fishing.isSelected = false
        lotteryComp.isSelected = false
        saiMa.isSelected = false
        zhenRen.isSelected = false

        lottery.textColor = resources.getColor(R.color.color_757575)
        foot.textColor = resources.getColor(R.color.color_757575)
        game.textColor = resources.getColor(R.color.color_757575)
        chess.textColor = resources.getColor(R.color.color_757575)
        fishing.textColor = resources.getColor(R.color.color_757575)
        lotteryComp.textColor = resources.getColor(R.color.color_757575)
        saiMa.textColor = resources.getColor(R.color.color_757575)
        zhenRen.textColor = resources.getColor(R.color.color_757575)
        // A code outside "1" to "8" leaves no option highlighted.
        when (currGameType) {
            "1" -> {
                lottery.isSelected = true
                lottery.textColor = resources.getColor(R.color.white)
            }
            "2" -> {
                foot.isSelected = true
                foot.textColor = resources.getColor(R.color.white)
            }
            "3" -> {
                game.isSelected = true
                game.textColor = resources.getColor(R.color.white)
            }
            "4" -> {
                chess.isSelected = true
                chess.textColor = resources.getColor(R.color.white)
            }
            "5" -> {
                fishing.isSelected = true
                fishing.textColor = resources.getColor(R.color.white)
            }
            "6" -> {
                lotteryComp.isSelected = true
                lotteryComp.textColor = resources.getColor(R.color.white)
            }
            "7" -> {
                saiMa.isSelected = true
                saiMa.textColor = resources.getColor(R.color.white)
            }
            "8" -> {
                zhenRen.isSelected = true
                zhenRen.textColor = resources.getColor(R.color.white)
            }
        }
        lottery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Categories "1" and "2" share lotteryLayout and mPageAdapter; they differ only in
                // the title and the fourth tab's label.
                isGameTimeRefresh = false
                currGameType = "1"
                centerView.tv_title_text.text = getString(R.string.string_details_lottery_ticket)
                betting_tab4_tv.text = getString(R.string.string_add_to)
                lotteryLayout.visibility = View.VISIBLE
                gameLayout.visibility = View.GONE
                chessLayout.visibility = View.GONE
                fishingLayout.visibility = View.GONE
                sexGirlLayout.visibility = View.GONE
                ll_jc_root.visibility = View.GONE
                ll_sm_root.visibility = View.GONE
                // Reusing lastTime keeps the date range the user already chose. The main pager's
                // current page is passed with it.
                setViewPagerParams(lastTime)

                popWindow?.apply {
                    dissmiss()
                }
            }
        })
        foot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isGameTimeRefresh = false
                currGameType = "2"
                centerView.tv_title_text.text = getString(R.string.string_sports_lottery_ticket)
                betting_tab4_tv.text = getString(R.string.string_not_winning)
                lotteryLayout.visibility = View.VISIBLE
                gameLayout.visibility = View.GONE
                chessLayout.visibility = View.GONE
                fishingLayout.visibility = View.GONE
                sexGirlLayout.visibility = View.GONE
                ll_jc_root.visibility = View.GONE
                ll_sm_root.visibility = View.GONE
                setViewPagerParams(lastTime)

                popWindow?.apply {
                    dissmiss()
                }
            }
        })
        game.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Setting the flag here makes later date changes go to setGameViewPagerParams,
                // which routes by code to mGameAdapter.
                isGameTimeRefresh = true
                currGameType = "3"
                centerView.tv_title_text.text = getString(R.string.string_games)
                gameLayout.visibility = View.VISIBLE
                lotteryLayout.visibility = View.GONE
                chessLayout.visibility = View.GONE
                fishingLayout.visibility = View.GONE
                sexGirlLayout.visibility = View.GONE
                ll_jc_root.visibility = View.GONE
                ll_sm_root.visibility = View.GONE
                // This does nothing if the menu request has not yet produced a game adapter.
                setGameViewPagerParams(lastTime)

                popWindow?.apply {
                    dissmiss()
                }
            }
        })
        chess.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same steps as the game option, but shows chessLayout and refreshes mChessAdapter
                // through setGameViewPagerParams.
                isGameTimeRefresh = true
                currGameType = "4"
                centerView.tv_title_text.text = getString(R.string.string_chess)
                gameLayout.visibility = View.GONE
                lotteryLayout.visibility = View.GONE
                chessLayout.visibility = View.VISIBLE
                fishingLayout.visibility = View.GONE
                sexGirlLayout.visibility = View.GONE
                ll_jc_root.visibility = View.GONE
                ll_sm_root.visibility = View.GONE
                setGameViewPagerParams(lastTime)

                popWindow?.apply {
                    dissmiss()
                }
            }
        })
        fishing.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The fishing adapter exists whenever getEleMenuListOk has run, because the
                // fishing list always holds its "全部" entry.
                isGameTimeRefresh = true
                currGameType = "5"
                centerView.tv_title_text.text = getString(R.string.string_fishing)
                gameLayout.visibility = View.GONE
                lotteryLayout.visibility = View.GONE
                chessLayout.visibility = View.GONE
                fishingLayout.visibility = View.VISIBLE
                sexGirlLayout.visibility = View.GONE
                ll_jc_root.visibility = View.GONE
                ll_sm_root.visibility = View.GONE
                setGameViewPagerParams(lastTime)

                popWindow?.apply {
                    dissmiss()
                }
            }
        })
        lotteryComp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same steps as openJc, plus dismissing the popup.
                isGameTimeRefresh = false
                currGameType = "6"
                centerView.tv_title_text.text = getString(R.string.string_comp_lottery)
                lotteryLayout.visibility = View.GONE
                gameLayout.visibility = View.GONE
                chessLayout.visibility = View.GONE
                fishingLayout.visibility = View.GONE
                sexGirlLayout.visibility = View.GONE
                ll_sm_root.visibility = View.GONE
                ll_jc_root.visibility = View.VISIBLE
                setJcViewPagerParams(lastTime)
                popWindow?.apply {
                    dissmiss()
                }
            }
        })
        saiMa.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Same steps as openSm, plus dismissing the popup.
                isGameTimeRefresh = false
                currGameType = "7"
                centerView.tv_title_text.text = getString(R.string.string_tv_select_saima)
                lotteryLayout.visibility = View.GONE
                gameLayout.visibility = View.GONE
                chessLayout.visibility = View.GONE
                fishingLayout.visibility = View.GONE
                sexGirlLayout.visibility = View.GONE
                ll_jc_root.visibility = View.GONE
                ll_sm_root.visibility = View.VISIBLE
                setSmViewPagerParams(lastTime)
                popWindow?.apply {
                    dissmiss()
                }
            }
        })
        zhenRen.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The flag stays false for "8", but setDateClickRefresh handles "8" in its own
                // branch before the flag is checked. The switch itself still refreshes through
                // setGameViewPagerParams.
                isGameTimeRefresh = false
                currGameType = "8"
                centerView.tv_title_text.text = getString(R.string.string_tv_select_zhenren)
                lotteryLayout.visibility = View.GONE
                gameLayout.visibility = View.GONE
                chessLayout.visibility = View.GONE
                fishingLayout.visibility = View.GONE
                sexGirlLayout.visibility = View.VISIBLE
                ll_jc_root.visibility = View.GONE
                ll_sm_root.visibility = View.GONE

                setGameViewPagerParams(lastTime)
                popWindow?.apply {
                    dissmiss()
                }
            }
        })
    }

    /**
     * Switches to category "6" without the popup, for an intent that opens the screen on it
     * directly. setJcViewPagerParams then pushes lastTime (0 at this point) and the current vp_jc
     * page.
     */
    private fun openJc() {
        isGameTimeRefresh = false
        currGameType = "6"
        centerView.tv_title_text.text = getString(R.string.string_comp_lottery)
        lotteryLayout.visibility = View.GONE
        gameLayout.visibility = View.GONE
        chessLayout.visibility = View.GONE
        fishingLayout.visibility = View.GONE
        sexGirlLayout.visibility = View.GONE
        ll_sm_root.visibility = View.GONE
        ll_jc_root.visibility = View.VISIBLE
        setJcViewPagerParams(lastTime)
    }

    /**
     * Switches to category "7" without the popup, in the same way openJc does for "6".
     */
    private fun openSm() {
        isGameTimeRefresh = false
        currGameType = "7"
        centerView.tv_title_text.text = getString(R.string.string_tv_select_saima)
        lotteryLayout.visibility = View.GONE
        gameLayout.visibility = View.GONE
        chessLayout.visibility = View.GONE
        fishingLayout.visibility = View.GONE
        sexGirlLayout.visibility = View.GONE
        ll_jc_root.visibility = View.GONE
        ll_sm_root.visibility = View.VISIBLE
        setSmViewPagerParams(lastTime)
    }

    /**
     * Sends the time index and the visible page to the adapter of menu category "3", "4", "5" or
     * "8". Any other code, or an adapter still null, does nothing. For example, "4" with time 1
     * calls mChessAdapter.setParams("4", 1, mChessViewPager.currentItem).
     */
    private fun setGameViewPagerParams(time: Int) {
        when (currGameType) {
            "3" -> {
                if (mGameAdapter != null) {
                    mGameAdapter?.let {
                        it.setParams(currGameType, time, mGameViewPager.currentItem)
                    }
                }
            }
            "4" -> {
                if (mChessAdapter != null) {
                    mChessAdapter?.let {
                        it.setParams(currGameType, time, mChessViewPager.currentItem)
                    }
                }
            }
            "5" -> {
                if (mFishingAdapter != null) {
                    mFishingAdapter?.let {
                        it.setParams(currGameType, time, mFishingViewPager.currentItem)
                    }
                }
            }
            "8" -> {
                if (mSexGirlAdapter != null) {
                    mSexGirlAdapter?.let {
                        it.setParams(currGameType, time, mSexGirlViewPager.currentItem)
                    }
                }
            }
        }
    }

    /**
     * filterTime发送请求
     * @param position
     */
    fun setDateClickRefresh(position: Int) {
        // Positions 0 to 4 match the order of mDate. Any other value leaves the title text
        // unchanged but is still stored and sent.
        when (position) {
            0 -> mTitleBar.setRightText(getString(R.string.string_proxy_report_today), 0, R.drawable.ic_pull_down)
            1 -> mTitleBar.setRightText(getString(R.string.string_proxy_report_one_week), 0, R.drawable.ic_pull_down)
            2 -> mTitleBar.setRightText(getString(R.string.string_proxy_report_one_month), 0, R.drawable.ic_pull_down)
            3 -> mTitleBar.setRightText(getString(R.string.string_proxy_report_three_month), 0, R.drawable.ic_pull_down)
            4 -> mTitleBar.setRightText(getString(R.string.string_proxy_report_up_three_month), 0, R.drawable.ic_pull_down)
        }
        // Storing the position lets a later category switch reuse it.
        lastTime = position
        // Dispatch order: "7" goes to sm, "6" to jc and "8" to the sexGirl adapter. Anything else
        // goes to the menu pagers when isGameTimeRefresh is true, otherwise to the main pager.
        // Example: code "2" with position 3 calls mPageAdapter.setParams("2", 3,
        // mViewPager.currentItem).
        if (currGameType == "7") {
            mSmPageAdapter.setParams(currGameType, position, vp_sm.currentItem)
        } else if (currGameType == "6") {
            mJcPageAdapter.setParams(currGameType, position, vp_jc.currentItem)
        } else if (currGameType == "8") {
            mSexGirlAdapter?.let {
                it.setParams(currGameType,position,mSexGirlViewPager.currentItem)
            }
        } else {
            if (isGameTimeRefresh) {
                setGameViewPagerParams(position) //游戏
            } else {
                setViewPagerParams(position)
            }
        }
        // The notNull delegate throws here if mDialog was never assigned.
        mDialog.dismissDialog() //关闭dialog
    }

    /**
     * Refreshes vp_jc's adapter; the adapter must already be assigned (see initView).
     */
    private fun setJcViewPagerParams(time: Int) {
        mJcPageAdapter.setParams(currGameType, time, vp_jc.currentItem)
    }

    /**
     * Refreshes vp_sm's adapter in the same way.
     */
    private fun setSmViewPagerParams(time: Int) {
        mSmPageAdapter.setParams(currGameType, time, vp_sm.currentItem)
    }

    /**
     * Used for codes "1" and "2", the two that share mViewPager.
     */
    private fun setViewPagerParams(time: Int) {
        mPageAdapter.setParams(currGameType, time, mViewPager.currentItem)
    }

    override fun onPageScrollStateChanged(p0: Int) {
    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
    }

    /**
     * Keeps the main tab highlight in step when the user swipes mViewPager.
     */
    override fun onPageSelected(position: Int) {
        setTitleSelcet(position)
    }

    /**
     * Compares the tapped view against each tab row, then uses its Int tag as both the highlight
     * index and the page index. When the page actually changes, the pager's listener repeats the
     * same highlight.
     */
    override fun onClick(v: View) {
        if (v == betting_tab1 || v == betting_tab2 || v == betting_tab3 || v == betting_tab4 || v == betting_tab5) {
            val position = v.tag as Int
            setTitleSelcet(position)
            mViewPager.currentItem = position
        } else if (v == jc_tab1
                || v == jc_tab2
                || v == jc_tab3
                || v == jc_tab4
                || v == jc_tab5
                || v == jc_tab6) {
            val position = v.tag as Int
            setJcTitleSelcet(position)
            vp_jc.currentItem = position
        } else if (v == jc_tab1_sm
                || v == jc_tab2_sm
                || v == jc_tab3_sm
                || v == jc_tab4_sm
                || v == jc_tab5_sm
                || v == jc_tab6_sm
                || v == jc_tab7_sm) {
            val position = v.tag as Int
            setSmTitleSelcet(position)
            vp_sm.currentItem = position
        }
    }

    //取足球(FT)的 sport_id
    override fun getSportMetaOk(data: List<FootInfoList>?) {

        // Uses the first entry whose sport_key is "FT". With no such entry, or null data, mSportId
        // stays as it was.
        val footInfoList = data?.find {
            it.sport_key == "FT"
        }
        footInfoList?.let {
            mSportId = it.sport_id
        }
    }

    /**
     * A null message shows no toast.
     */
    override fun getSportMetaError(message: String?) {
        message?.let {
            ToastUtils.show("" + message)
        }
    }

    /**
     * Reports the view as inactive once the activity is finishing.
     */
    override fun isActive(): Boolean {
        return !isFinishing
    }

    /**
     * Keeps the presenter and always requests the menu list. Football info is requested only when
     * no sport_id came with the intent, which initIntentData has already checked because it runs
     * before the presenter is created.
     */
    override fun setPresenter(presenter: BeettingFootContract.Presenter) {
        mPresenter = presenter
        mPresenter.getEleMenuList()
        if (TextUtils.isEmpty(mSportId)) mPresenter.getFootInfo()
    }

    fun getSportId() = mSportId

    /**
     * Showing and dismissing are skipped once the activity is finishing.
     */
    fun showLoadingView() {
        if (!isFinishing) {
            LoadingView.show()
        }
    }

    fun dismissLoadingView() {
        if (!isFinishing) {
            LoadingView.dismiss()
        }
    }

    /**
     * Cancels the loading view and detaches this activity from mViewPager before the base class
     * tears down.
     */
    override fun onDestroy() {
        LoadingView.cancel()
        mViewPager.removeOnPageChangeListener(this)
        super.onDestroy()
    }

    /**
     * Gives the tab strips of all four menu categories the same look: tabs stretched to fill the
     * width, the theme colour for the indicator and selected text, grey for other text, and no
     * smooth scrolling when a tab is clicked.
     */
    private fun setTabPagerIndicator(tab: PagerSlidingTabStrip){
        tab.shouldExpand = true
        tab.dividerColor = resources.getColor(R.color.color_ffffff)
        tab.underlineHeight = 1
        tab.underlineColor = resources.getColor(R.color.color_dddddd)
        tab.indicatorHeight = 2
        tab.indicatorColor = defColInt
        tab.textSize = 16
        tab.selectedTextColor = defColInt
        tab.textColor = resources.getColor(R.color.color_6e6e6e)
        tab.setTabPaddingLeftRight(1)
        tab.isFadeEnabled = true
        tab.zoomMax = 0.0f
        tab.setSmoothScrollWhenClickTab(false)
    }
}
