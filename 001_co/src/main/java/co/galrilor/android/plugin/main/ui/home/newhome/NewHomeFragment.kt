/*
 * Builds and runs the home screen of the main plugin as the View half of HomeContract. It creates
 * HomePresenter, fires the first data requests once the presenter is attached, and renders what
 * comes back through the refresh callbacks. The screen has a banner, a scrolling notice, a winners
 * list scrolled by a Timer that posts to a Handler, a hot-games grid and a row of category tabs.
 * The selected tab (tabTag) decides which platform and game lists are filled from the shared maps.
 * Cached JSON and Preference values fill the UI before network data arrives, and EventBus events
 * are received on the main thread between initView and onDestroyView.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import co.galrilor.adapter.recycler.base.OnItemClick
import co.galrilor.android.commonlib.dialog.BxDialog
import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.commonlib.loadingdialog.LoadingViewLayout
import co.galrilor.android.commonlib.ui.TitleBar
import co.galrilor.android.commonlib.utils.BitmapCache
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.MainConf
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.adapter.HomeHotAdapter
import co.galrilor.android.plugin.main.adapter.HomePlatformAdapter
import co.galrilor.android.plugin.main.adapter.HomeTyAdapter
import co.galrilor.android.plugin.main.adapter.HomeWinListAdapter
import co.galrilor.android.plugin.main.http.fastReg
import co.galrilor.android.plugin.main.ui.fastreg.FastRegDialog
import co.galrilor.android.plugin.main.ui.home.FloatDragView
import co.galrilor.android.plugin.main.ui.home.HomeContract
import co.galrilor.android.plugin.main.ui.home.HomePresenter
import co.galrilor.android.plugin.main.ui.home.data.model.HomeNoticeBean
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.home.data.model.MovableSortBean
import co.galrilor.android.plugin.main.ui.home.data.model.SortBean
import co.galrilor.android.plugin.main.ui.home.data.model.ZhenRenEvents
import co.galrilor.android.plugin.main.ui.main.MainActivity
import co.galrilor.android.plugin.main.ui.main.data.OssResult
import co.galrilor.android.plugin.main.utils.CacheUtils
import co.galrilor.android.plugin.main.utils.DateFormatUtils
import co.galrilor.android.plugin.main.utils.Decode
import co.galrilor.android.plugin.main.utils.GlideImageLoader
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.HomeLoginUtils
import co.galrilor.android.plugin.main.utils.ImageLoader
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.plugin.main.utils.MsgStateUtils
import co.galrilor.android.plugin.main.utils.Pu
import co.galrilor.android.plugin.main.utils.ShakeAminUtil
import co.galrilor.android.plugin.main.widget.AutoScrollTextView
import co.galrilor.android.plugin.main.widget.ColorDividerItemDecoration
import co.galrilor.android.plugin.main.widget.draggrid.Channel
import co.galrilor.android.plugin.main.widget.draggrid.homesort.NewChannelHomeActivity
import co.galrilor.android.test.login.LoginUtil
import co.galrilor.tools.setGlideBgDrawble
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip
import org.json.JSONObject
import co.galrilor.android.plugin.main.utils.getUploadUrl
import co.galrilor.android.plugin.main.utils.getWebsite
import co.galrilor.android.plugin.main.utils.getEventGift
import co.galrilor.android.plugin.main.utils.getTalkingOn
import co.galrilor.android.plugin.main.utils.getTalkingPic
import co.galrilor.android.plugin.main.utils.getHomeLogo
import co.galrilor.android.plugin.main.utils.isQuickRegOpen
import co.galrilor.android.plugin.main.utils.SORT_TAG_DZ
import co.galrilor.android.plugin.main.utils.SORT_TAG_QP
import co.galrilor.android.plugin.main.utils.SORT_TAG_BY
import co.galrilor.android.plugin.main.utils.SORT_TAG_SX
import co.galrilor.android.plugin.main.utils.SORT_TAG_TY
import co.galrilor.android.plugin.main.utils.SORT_TAG_SM
import co.galrilor.android.plugin.main.utils.SORT_TAG_RM
import co.galrilor.android.plugin.main.utils.SORT_TAG_CP
import co.galrilor.android.plugin.main.utils.SP_NEW_SORT_TAG
import co.galrilor.android.plugin.main.utils.SP_NEW_SORT_TAG_ALL
import co.galrilor.android.plugin.main.utils.getHotText
import co.galrilor.android.plugin.main.utils.setSelectStyle
import co.galrilor.android.plugin.main.utils.setNewSortLayoutStyle
import co.galrilor.android.plugin.main.utils.clickBanner
import co.galrilor.android.plugin.main.utils.initSortDefaultData
import co.galrilor.android.plugin.main.utils.addMoreHomeBean
import co.galrilor.android.plugin.main.utils.addAllHomeBean
import co.galrilor.android.plugin.main.utils.getMoreHomeBean
import co.galrilor.android.plugin.main.utils.oneKeyReg
import co.galrilor.android.plugin.main.utils.getStringOutE
import co.galrilor.android.plugin.main.utils.getUserUid
import co.galrilor.android.plugin.main.utils.getUserCode
import co.galrilor.android.plugin.main.utils.getUserPrice
import co.galrilor.android.plugin.main.utils.getUserTest
import co.galrilor.android.plugin.main.utils.isQuickUser
import co.galrilor.android.plugin.main.setGlideOssBgDrawble
import co.galrilor.android.plugin.main.setViewDefaultColor
import co.galrilor.android.plugin.main.printLog
import co.galrilor.android.plugin.main.getOssImageVHoldUrl
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class NewHomeFragment : BaseMvpFragment<HomeContract.Presenter>(), HomeContract.View, View.OnClickListener {


    /**
     * Only one notice dialog is kept; initDialog dismisses a still-visible one before this field
     * is replaced.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Logo view placed in the centre of the title bar; created once and reused by initHomeLogo.
     */
    private var imageView: ImageView? = null
    /**
     * Views of the current notice dialog; initDialog reassigns them each time it builds a dialog,
     * and clearDialogAndWebView uses them.
     */
    private var webView: WebView? = null
    private var knewTv: TextView? = null
    private var notShowAgain: TextView? = null
    private var webLoading: LoadingViewLayout? = null
    /**
     * True once a notice list has been rendered; startScrollSysNotice starts the marquee only
     * then, and refreshNotSysNoticeDataState clears it.
     */
    private var isLoadNotice = false
    /**
     * True once the winners list has been filled; onFragmentResume requests winners again only
     * while this is false.
     */
    internal var isLoadWin = false
    /**
     * Snapshot of isQuickRegOpen() taken at the end of initView; it picks the title-bar labels and
     * whether registering goes through toQuickRegister.
     */
    private var isQuickOpen = false
    /**
     * Time of the last winners reload; isBottom reloads only after DateFormatUtils.isExceedTime
     * reports this time as past its limit.
     */
    private var startWinListTime: Long = 0
    /**
     * Width of one category tab in pixels. For example, on a 1080 px screen at density 3, 33 dp is
     * 99 px and (1080 - 99) / 4.6 = 213.2, so each tab is 213 px wide.
     */
    private var width = 0
    /**
     * Whether the last banner update had at least one image; a banner click either re-requests
     * banners or opens the tapped entry.
     */
    private var bannerDataIsNotNull = false
    /**
     * The api tag of the selected category tab, compared against the SORT_TAG_* constants to
     * choose which lists are shown.
     */
    private var tabTag: String? = null
    /**
     * Winners-scroll timer and its task; both are nulled on cancel so startTimer can build fresh
     * ones, because a cancelled Timer cannot be scheduled again.
     */
    private var task: TimerTask? = null
    private var timer: Timer? = null
    /**
     * Makes the body of initView after the EventBus registration run once per fragment instance.
     */
    private var isFristLoad = true
    /**
     * Internal so that helper classes outside this class can reach the winners adapter and the
     * shake animation.
     */
    internal var mWinListAdapter: HomeWinListAdapter? = null
    internal var shakeAmin: ObjectAnimator? = null
    /**
     * Backs the hot-games grid: at most 14 games plus a trailing "more" entry.
     */
    private var mSpeciesDatas: MutableList<HomeSpeciesBean>? = null
    /**
     * Backs the lower horizontal list; HomeTyAdapter reads this same list, so it is changed in
     * place and followed by a notify call.
     */
    private var mTyDatas: MutableList<HomeSpeciesBean>? = null
    private var mGameDZTempDatas: MutableList<HomeSpeciesBean>? = null
    /**
     * Games grouped by category tag; the SORT_TAG_RM entry holds the hot list used by
     * refreshHotGameData.
     */
    private var hotItemDatas: MutableMap<String, MutableList<HomeSpeciesBean>>? = null
    private var mHomeHotAdapter: HomeHotAdapter? = null
    private var mHomeTyAdapter: HomeTyAdapter? = null
    private var platformAdapter: HomePlatformAdapter? = null
    /**
     * Platforms grouped by the tags DZ, QP, BY and SX, each list ending in a "more" or "all" entry
     * added by refreshGameDzUI.
     */
    private var mGameDZDatas: MutableMap<String, MutableList<HomeSpeciesBean>>? = null
    /**
     * In-memory cache of child game lists, keyed by a platform's tag followed by its type.
     */
    private var mGameDZChildDatas: MutableMap<String, MutableList<HomeSpeciesBean>>? = null
    private var mWinLists: MutableList<HomeNoticeBean>? = null
    private var mPlatformDatas: MutableList<HomeSpeciesBean>? = null
    private var noticeLists: MutableList<HomeNoticeBean>? = null
    private var bannerLists: MutableList<HomeNoticeBean>? = null
    /**
     * True while the balance response flags a red envelope; it switches the left title image
     * between the envelope action and personal messages.
     */
    private var isShowRedBook = false
    /**
     * Blink timer for the red-envelope hint, scheduled by startRedStateTimer and stopped by
     * cancelRedTimer.
     */
    private var timerRed: Timer? = null
    private var timeTaskRed: TimerTask? = null
    /**
     * Whether the fragment is on screen; it gates the winners auto-reload in isBottom and the
     * quick-register flow.
     */
    private var isViewShow = true
    /**
     * Set to true on balance responses and on message clicks.
     */
    var isBeingRequested = true

    override fun getLayoutResouceId() = R.layout.fragment_new_home


    interface JsCallJavaObj {
        fun showImg(url: String)
    }

    /**
     * Builds the notice dialog whose WebView renders bean.content according to bean.msgtype. Type
     * 0 loads HTML passed through formtHtmlReplace, 1 loads a URL, and 2 loads an image from the
     * upload path. The dialog is shown only when the activity is alive and the content is not
     * empty, but the WebView is still set up either way.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initDialog(bean: HomeNoticeBean) {
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        AlertDialog.Builder(context, R.style.dialog_no_inventory).create().apply {
            alertDialog = this
            setCancelable(true)
            // Cancelling by back key or outside touch also destroys the WebView, matching what the
            // two buttons do through clearDialogAndWebView.
            setOnCancelListener {
                webView?.clearHistory()
                webView?.destroy()
            }
            if (!mActivity.isFinishing) {
                if (!TextUtils.isEmpty(bean.content))
                    show()
            }
            window!!.apply {
                setContentView(R.layout.notice_dialog_layout)
                webLoading = findViewById<LoadingViewLayout>(R.id.bxdialog)
                // The loading bar runs until onPageFinished hides and stops it.
                if (webLoading != null && webLoading!!.loadingBar != null) {
                    webLoading!!.loadingBar.startProgressRun()
                    webLoading!!.visibility = View.VISIBLE
                }
                knewTv = findViewById<TextView>(R.id.knew_tv)
                notShowAgain = findViewById<TextView>(R.id.not_show_again_tv)
                webView = findViewById<WebView>(R.id.dialog_webview)
                webView!!.settings.defaultTextEncodingName = "UTF-8"
                webView!!.settings.javaScriptEnabled = true
                if (!TextUtils.isEmpty(bean.msgtype)) {
                    val msgtype = bean.msgtype
                    // A msgtype that is not a number throws NumberFormatException here;
                    // refreshNoticeApp swallows it, so the dialog is left without a loaded page.
                    // Numbers other than 0, 1 and 2 load nothing.
                    when (Integer.parseInt(msgtype)) {
                        0 -> {
                            // 0代表H5代码
                            webView!!.loadData(HomeCommutils.formtHtmlReplace(bean.content), "text/html; charset=UTF-8", null)

                        }

                        1 -> {
                            // 1代表URL链接
                            webView!!.loadUrl(bean.content)
                        }

                        2 -> {
                            // 2代表图片
                            val url = getUploadUrl() + "/" + getWebsite() + "/Uploads/notice/" + bean.phone_img
                            // Wraps the image in a page that stretches it to the full width and
                            // height of the WebView.
                            val data = "<html><body><img  style=\"vertical-align:middle;\"  src=\"" + url + "\" width=\"100%\" height=\"100%\"></body></html>"
                            webView!!.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
                        }
                    }
                }
                // Page scripts reach this object as window.imagelistner; it is given the fragment
                // and the notice bean.
                webView!!.addJavascriptInterface(NewHomeFragmentInitDialogCallback(this@NewHomeFragment, bean), "imagelistner")
                webView!!.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        if (webLoading != null && webLoading!!.loadingBar != null) {
                            webLoading!!.visibility = View.GONE
                            webLoading!!.loadingBar.stopProgressRun()
                        }
                        if (!TextUtils.isEmpty(bean.msgtype)) {
                            // Image click handling is attached only after the page has finished
                            // loading, and depends on the same msgtype.
                            HomeCommutils.setWebViewImageClick(webView!!, Integer.parseInt(bean.msgtype))
                        }
                    }
                }
                webView!!.webChromeClient = object : WebChromeClient() {
                    // Replaces the poster shown for video elements with a local bitmap, and falls
                    // back to the default poster if decoding fails.
                    override fun getDefaultVideoPoster(): Bitmap? {
                        try {
                            return BitmapFactory.decodeResource(mActivity.resources, R.mipmap.unselect_bg)
                        } catch (e: Exception) {
                            return super.getDefaultVideoPoster()
                        }

                    }
                }
                // Both buttons close the dialog the same way; nothing is stored here for "not show
                // again".
                knewTv!!.setOnClickListener { clearDialogAndWebView() }
                notShowAgain!!.setOnClickListener { clearDialogAndWebView() }
            }

        }
    }

    /**
     * Receives message 109 from the winners timer task on the main thread; the task itself runs on
     * the Timer's thread.
     */
    private val handler = NewHomeFragmentHandler(this)


    /**
     * Requires that initDialog has run, since all three references are asserted non-null.
     */
    private fun clearDialogAndWebView() {
        webView!!.clearHistory()
        webView!!.destroy()
        alertDialog!!.dismiss()
    }


    /**
     * Checks whether the winners list has scrolled to its last row. If it has and the reload
     * interval has passed, it jumps back to the top, stops the timer and requests fresh winners.
     * refreshUserWin then restarts the timer. The start time is reset whenever the interval
     * passes, even when the list is not at the bottom, so the next reload waits a full interval
     * again.
     */
    internal fun isBottom() {
        if (mWinListAdapter != null && mWinListAdapter!!.count != 0 && isViewShow) {
            val isExceedTime = DateFormatUtils.isExceedTime(startWinListTime)
            if (isExceedTime) {
                startWinListTime = System.currentTimeMillis()
            }
            val endIndex = findViewById<ListView>(R.id.win_listview).lastVisiblePosition
            if (endIndex == mWinListAdapter!!.count - 1 && isExceedTime) {
                findViewById<ListView>(R.id.win_listview).setSelection(0)
                cancelTimer()
                presenter.getUserWin()
            }
        }
    }

    /**
     * Throws if the fragment is no longer attached, because activity is asserted non-null.
     */
    override fun isActive(): Boolean {
        return !activity!!.isFinishing
    }

    /**
     * The presenter instance is not kept here; the field is assigned only in setPresenter.
     */
    override fun initPresenter() {
        HomePresenter(this)
    }

    /**
     * Clears the "online" and "offline" flags so each kind of notice dialog may be fetched again,
     * then fires the six initial requests. checkNotNull throws IllegalStateException on a null
     * presenter.
     */
    override fun setPresenter(newPresenter: HomeContract.Presenter?) {
        Preference.spSetBoolean("online", false)
        Preference.spSetBoolean("offline", false)
        presenter = checkNotNull(newPresenter)
        presenter.getSortData()
        presenter.getSystemBanner()
        presenter.getHomeHotGameList()
        presenter.getGameDz("2")
        presenter.getHotGameList("")
        presenter.getSysNotice()
    }

    override fun initView() {
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (!isFristLoad) {
            return
        }
        // Everything below runs once; adapters are created over the backing lists so the later
        // refresh methods can change those lists in place.
        val displayMetrics = this.resources.displayMetrics
        width = ((displayMetrics.widthPixels - activity!!.dip(33)) / 4.6).toInt()
        startWinListTime = System.currentTimeMillis()
        isFristLoad = false
        mSpeciesDatas = ArrayList()
        mTyDatas = ArrayList()
        mPlatformDatas = ArrayList()
        mGameDZTempDatas = ArrayList()
        mGameDZDatas = LinkedHashMap()
        mGameDZChildDatas = LinkedHashMap()
        mWinLists = ArrayList()
        noticeLists = ArrayList()
        bannerLists = ArrayList()

        setRecyclerviewData()
        val rvPlatformLayoutView = findViewById<RecyclerView>(R.id.mRvPlatformLayout)
        setRecyclerViewAttr(rvPlatformLayoutView)

        val rvPlatformItemLayoutView = findViewById<RecyclerView>(R.id.mRvPlatformItemLayout)
        setRecyclerViewAttr(rvPlatformItemLayoutView)

        mHomeHotAdapter = HomeHotAdapter(mActivity, mSpeciesDatas!!)
        findViewById<RecyclerView>(R.id.gameRecyGame).adapter = mHomeHotAdapter

        mHomeTyAdapter = HomeTyAdapter(mActivity, mTyDatas!!)
        findViewById<RecyclerView>(R.id.mRvPlatformItemLayout).adapter = mHomeTyAdapter

        platformAdapter = HomePlatformAdapter(mActivity, mPlatformDatas!!)
        findViewById<RecyclerView>(R.id.mRvPlatformLayout).adapter = platformAdapter

        //官方轮播图
        findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader())
        //中奖信息
        mWinListAdapter = HomeWinListAdapter(mActivity, mWinLists!!)
        findViewById<ListView>(R.id.win_listview).adapter = mWinListAdapter

        findViewById<TitleBar>(R.id.main_titlebar).leftImg.setImageResource(0)
        findViewById<View>(R.id.v_seize).setOnClickListener {
            //v:滚动条点击事件
            MainClickEvents.clickWinList(mActivity)
        }

        findViewById<ImageView>(R.id.home_chat).setOnClickListener { MainClickEvents.clickChatRoom(mActivity) }

        // A single placeholder image gives the banner something to show before real data arrives;
        // bannerDataIsNotNull stays false, so a tap requests banners.
        findViewById<Banner>(R.id.banner).setImages(arrayListOf("aaaa"))
        findViewById<Banner>(R.id.banner).start()
        // Cached banners, game lists and platforms are rendered first with isRequest false, so
        // they do not chain the follow-up requests that network results trigger.
        HomeCommutils.getCacheBanners()?.let {
            if (!it.isNullOrEmpty()) {
                refreshBanner(it, false)
            }
        }
        HomeCommutils.getCacheGameLists()?.let {
            if (!it.isNullOrEmpty()) {
                refreshGameList(it, false)
            }
        }
        HomeCommutils.getCacheGameDz()?.let {
            if (!it.isNullOrEmpty()) {
                refreshGameDzUI(it)
            }
        }
        initHomeLogo()
        getEventGift().apply {
            // The red-envelope entry is hidden when the event-gift flag is empty or "0".
            if (this.isNullOrEmpty() || this == "0") {
                findViewById<ImageView>(R.id.mImgHomeRedBook).visibility = View.GONE
            }
        }
        getTalkingOn().apply {
            if (!this.isNullOrEmpty()) {
                // The chat entry appears only when the flag is "1"; its image comes from
                // getTalkingPic, with an OSS image and a local drawable as fallbacks.
                if (this == "1") {
                    findViewById<ImageView>(R.id.home_chat).visibility = View.VISIBLE
                    val talkingPic = getTalkingPic()
                    setGlideBgDrawble(requireContext(), talkingPic, {
                        findViewById<ImageView>(R.id.home_chat).setImageDrawable(it)
                    }, {
                        val v = findViewById<ImageView>(R.id.home_chat)
                        v.setGlideOssBgDrawble("main", "/chatroom.png", R.mipmap.chatroom)
                    })
                }
            }
        }

        // Clearing the tag makes a title-bar balance refresh use the default request until a game
        // login stores a platform tag.
        Preference.spSetString("hot_dz_refresh_tag", "")

        FloatDragView.addFloatDragView(mActivity, findViewById<ImageView>(R.id.mImgHomeRedBook))
        findViewById<View>(R.id.v_hot_cp)?.let { setViewDefaultColor(it) }
        // Read last; isLogin in onResume uses it to choose the title-bar labels.
        isQuickOpen = isQuickRegOpen()
    }

    /**
     * 加载通知公告的缓存数据
     */
    private fun loadSysNoticeCacheDatas() {
        // Renders the cached notice list only when it parses into a non-empty list;
        // refreshSysNotice then also stores it and starts the follow-up requests.
        val readJson = JsonFile.readJson(JsonFile.GET_SYSNOTICE)
        if (!TextUtils.isEmpty(readJson)) {
            val datas = CacheUtils.jsonToArrayList(readJson, HomeNoticeBean::class.java)
            if (!datas.isNullOrEmpty()) {
                refreshSysNotice(datas!!)
            }
        }
    }

    /**
     * 加载推荐中奖列表缓存数据
     */
    fun loadWinsCacheDatas() {
        // Fills the winners list from the cached JSON when it parses into a non-empty list, which
        // also restarts the scroll timer.
        val readJson = JsonFile.readJson(JsonFile.GET_WINLIST)
        if (!TextUtils.isEmpty(readJson)) {
            val datas = CacheUtils.jsonToArrayList(readJson, HomeNoticeBean::class.java)
            if (!datas.isNullOrEmpty()) {
                refreshUserWin(datas!!)
            }
        }
    }


    /**
     * With no logo URL the title bar keeps its text. Otherwise a 145×32 dp image view is centred
     * vertically in the title bar, Glide loads the logo into it, and the title text is cleared.
     */
    private fun initHomeLogo() {
        if (imageView == null) {
            imageView = ImageView(mActivity)
        }
        var drawable: Drawable? = null
        drawable = imageView!!.drawable
        val homeLogo = getHomeLogo()
        if (TextUtils.isEmpty(homeLogo)) {
            return
        }
        findViewById<TitleBar>(R.id.main_titlebar).setTitleCenterViewVisible(View.VISIBLE)
        val imageFamilyLayoutParams = RelativeLayout.LayoutParams(
                activity!!.dip(145), activity!!.dip(32))
        imageFamilyLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        findViewById<TitleBar>(R.id.main_titlebar).addTitleCenterView(imageView!!,
                imageFamilyLayoutParams)

        Glide.with(requireContext()).load(homeLogo).into(imageView!!)

        findViewById<TitleBar>(R.id.main_titlebar).setTitleText("")
    }

    /**
     * Schedules message 109 every second after a one-second delay. The task runs on the Timer
     * thread, so the handler moves the work to the main thread. Callers call cancelTimer first,
     * because scheduling a cancelled Timer or an already scheduled task throws
     * IllegalStateException.
     */
    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
        }
        if (task == null) {
            task = object : TimerTask() {
                override fun run() {
                    // 在主线程中更新UI
                    val message = Message()
                    message.what = 109
                    handler.sendMessage(message)
                }
            }
        }
        timer!!.schedule(task, 1000, 1000)
    }

    /**
     * Stops the winners timer and drops both references so the next startTimer creates new ones.
     */
    private fun cancelTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (task != null) {
            task!!.cancel()
            task = null
        }
    }

    /**
     * Same pattern as cancelTimer, for the red-envelope blink timer.
     */
    private fun cancelRedTimer() {
        if (timerRed != null) {
            timerRed!!.cancel()
            timerRed = null
        }
        if (timeTaskRed != null) {
            timeTaskRed!!.cancel()
            timeTaskRed = null
        }
    }

    /**
     * Wires the click handlers. It must run after initView, since the adapters are dereferenced
     * with !!. It ends by loading the default sort data and building the category tabs.
     */
    override fun initEvents() {
        findViewById<AutoScrollTextView>(R.id.tv_notice).setOnClickListener(this)
        //活动
        findViewById<RelativeLayout>(R.id.rl_event).setOnClickListener(this)
        //提现
        findViewById<RelativeLayout>(R.id.rl_withdraw).setOnClickListener(this)
        //投注记录
        findViewById<RelativeLayout>(R.id.rl_betting_record).setOnClickListener(this)
        //帮助
        findViewById<RelativeLayout>(R.id.rl_help).setOnClickListener(this)

        mHomeHotAdapter!!.setOnItemClickListener(object : OnItemClick {
            override fun onItemClick(v: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Ignores positions outside the current list, such as a click that arrives after
                // the data has shrunk.
                if (mSpeciesDatas != null && mSpeciesDatas!!.size > 0 && mSpeciesDatas!!.size - 1 >= position
                        && position >= 0) {
                    val model = mSpeciesDatas!![position]
                    // Items are checked in this order: the "more" entry opens the game list,
                    // enable "2" outside type "3" shows a maintenance toast, and type "3" needs
                    // login before clickDZYXChange. Every other item goes to clickGamePopular.
                    if (model.isMore) {
                        //更多游戏界面
                        MainClickEvents.clickMoreGameLists(mActivity)
                    } else if (model.enable == "2" && model.type != "3") {
                        ToastUtils.show("该彩种正在维护!")
                    } else if ("3" == model.type) {
                        if ("1" != model.enable && model.type != "3") {
                            ToastUtils.show("该彩种正在维护!")
                        } else {
                            if (!LoginUtil.isLogin()) {
                                HomeCommutils.showLoginDialog(mActivity)
                                return
                            }
                            MainClickEvents.clickDZYXChange(mActivity, model,
                                    model.pt_name, true)
                        }
                    } else {
                        MainClickEvents.clickGamePopular(mActivity, model, this@NewHomeFragment)
                    }
                }
            }

            override fun onItemLongClick(v: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })

        (findViewById<TitleBar>(R.id.main_titlebar)).setOnRightTextClick(View.OnClickListener {
            // When logged in, this refreshes the balance, passing the platform tag saved by the
            // last game login if one exists. When logged out, it starts quick registration or
            // opens RegisterActivity in the user plugin.
            if (LoginUtil.isLogin()) {
                // 刷新余额
                val hot_dz_refresh_tag = Preference.spGetString("hot_dz_refresh_tag", "")
                if (hot_dz_refresh_tag.isNullOrEmpty()) {
                    presenter.getUserPice()
                } else {
                    presenter.getUserPice(hot_dz_refresh_tag)
                }
            } else {
                // 注册
                if (isQuickOpen) {
                    toQuickRegister()
                } else {
                    RePlugin.startActivity(mActivity, RePlugin.createIntent(
                        "co.galrilor.android.plugin.user", "com.galrilor.android.plugin.user.regist.RegisterActivity"))
                }
            }

        })
        (findViewById<TitleBar>(R.id.main_titlebar)).setOnLeftTextClick(View.OnClickListener {
            // Ignored when logged in. Otherwise it opens the register page when quick registration
            // is on and no uid is stored, and the login page in all other cases.
            if (LoginUtil.isLogin()) return@OnClickListener

            val userPage = if (isQuickOpen && getUserUid().isEmpty()) "regist.RegisterActivity" else "login.LoginActivity"
            RePlugin.startActivity(mActivity, RePlugin.createIntent(
                    "co.galrilor.android.plugin.user", "com.galrilor.android.plugin.user.$userPage"))
        })
        (findViewById<TitleBar>(R.id.main_titlebar)).setOnLeftImageClick(View.OnClickListener {
            // In red-envelope mode the left image forwards to MainActivity.clickNewMovable;
            // otherwise it opens personal messages.
            if (isShowRedBook) {
                if (mActivity != null && !mActivity.isFinishing && mActivity is MainActivity) {
                    (mActivity as MainActivity).clickNewMovable()
                }
            } else {
                isBeingRequested = true
                MainClickEvents.clickPersonalMsg(mActivity)
            }
        })

        (findViewById<Banner>(R.id.banner)).setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                // Without real banner data a tap re-requests banners; otherwise a tap within range
                // opens that banner through clickBanner, with the platform and hot-game maps as
                // context.
                if (!bannerDataIsNotNull) {
                    //刷新广告数据
                    presenter.getSystemBanner()
                } else {
                    if (bannerLists != null && !bannerLists!!.isEmpty()) {
                        if (position < bannerLists!!.size) {
                            val homeNoticeBean = bannerLists!![position]
                            clickBanner(homeNoticeBean, mActivity, mGameDZDatas, hotItemDatas, true)
                        }
                    }
                }
            }
        })

        // 请求gameDZ时存在请求不到的情况这里处理一下
        (findViewById<RelativeLayout>(R.id.gameListNotData)).setOnClickListener(View.OnClickListener {
            // On the electronic tab the retry is ignored; elsewhere it re-requests the hot game
            // list when no hot data has arrived and the empty view is showing.
            if (tabTag == SORT_TAG_DZ) return@OnClickListener
            if (hotItemDatas == null && findViewById<RelativeLayout>(R.id.gameListNotData).visibility == View.VISIBLE) {
                if (tabTag == SORT_TAG_DZ) {
                    presenter.getGameDz("2")
                } else {
                    presenter.getHotGameList("")
                }
            }
        })

        (findViewById<ImageView>(R.id.mImgHomeRedBook)).setOnClickListener {
            RePlugin.startActivity(mActivity, Intent(), "co.galrilor.android.plugin.redbag", "co.galrilor.android.plugin.redbag.activity.RedbagActivity")
        }

        (findViewById<LinearLayout>(R.id.llHomeSort)).setOnClickListener {
            // The sort editor opens only after a visible sort list has been saved.
            val spGetString = Preference.spGetString(SP_NEW_SORT_TAG, "")
            if (!spGetString.isNullOrEmpty()) {
                val intent = Intent(mActivity, NewChannelHomeActivity::class.java)
                intent.putExtra("sort_key", SP_NEW_SORT_TAG)
                startActivity(intent)
            }
        }
        initSortDefaultData()
        refreshSortUI()
        platformAdapter!!.setItemListener(object : HomePlatformAdapter.ClickItemListener {
            override fun click(index: Int, bean: HomeSpeciesBean) {
                // "More" entries jump to the full game list for the DZ, QP or BY tab, or to the
                // general game list; any other platform loads its child games.
                if (bean.isMore) {
                    if (tabTag == SORT_TAG_DZ) {
                        //更多电子
                        MainClickEvents.jumpToLotteryToGameApi(mActivity, SORT_TAG_DZ)
                    } else if (tabTag == SORT_TAG_QP) {
                        //更多棋牌
                        MainClickEvents.jumpToLotteryToGameApi(mActivity, SORT_TAG_QP)
                    } else if (tabTag == SORT_TAG_BY) {
                        //更多捕鱼
                        MainClickEvents.jumpToLotteryToGameApi(mActivity, SORT_TAG_BY)
                    } else {
                        //更多
                        MainClickEvents.clickMoreGameLists(mActivity)
                    }
                } else {
                    refreshGameChildUI(bean)
                }
            }
        })
        mHomeTyAdapter!!.setItemListener(object : HomeTyAdapter.ClickItemListener {
            override fun click(index: Int, type: String, bean: HomeSpeciesBean, parameterBean: HomeSpeciesBean?) {
                val moreBit = bean.isMore

                // "More" needs login and a selected platform, and passes the item's type, or the
                // adapter's type when the item has none.
                if (moreBit) {
                    if (!LoginUtil.isLogin()) {
                        HomeCommutils.showLoginDialog(mActivity)
                        return
                    }
                    if (parameterBean != null) {
                        MainClickEvents.clickDZYX_Type(mActivity, parameterBean, "" + (if (bean.type.isNullOrEmpty()) type else bean.type), parameterBean.pt_name)
                    }
                } else {
                    // On the TY and SM tabs, any enable value other than "1" blocks the item. SM
                    // opens the race plugin. TY opens the smg plugin with the game id for type "5"
                    // and the lotto page for type "2". Other tabs log into the selected platform.
                    if ((tabTag == SORT_TAG_TY || tabTag == SORT_TAG_SM) && "1" != bean.enable) {
                        ToastUtils.show("该彩种正在维护!")
                        return
                    }
                    if (tabTag == SORT_TAG_SM) {
                        RePlugin.startActivity(mActivity, Intent(), "co.galrilor.android.plugin.race", "co.galrilor.android.plugin.race.RaceActivity")
                    } else if (tabTag == SORT_TAG_TY) {
                        if ("5" == bean.type) {
                            val intent = Intent()
                            intent.putExtra("currentGameId", bean.game_id)
                            RePlugin.startActivity(mActivity, intent, "co.galrilor.android.plugin.smg", "co.galrilor.android.plugin.smg.activity.MainActivity")
                        } else if ("2" == bean.type) {
                            MainClickEvents.clickLotto(mActivity, bean.game_id, bean.type, bean.play_type)
                        }
                    } else {
                        if (parameterBean != null) {
                            loginDZYX(parameterBean, bean.id, bean.type)
                        }
                    }
                }
            }
        })
    }

    /**
     * Horizontal list that reports vertical scrolling and has nested scrolling turned off, so the
     * enclosing scroll view does the scrolling.
     */
    private fun setRecyclerViewAttr(rvView: RecyclerView) {
        rvView.itemAnimator = DefaultItemAnimator()
        val layoutManager = object : LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        layoutManager.isAutoMeasureEnabled = true
        rvView.layoutManager = layoutManager
        rvView.setHasFixedSize(true)
        rvView.isNestedScrollingEnabled = false
    }

    /**
     * Three-column grid for the hot games, set up the same way as the horizontal lists plus a
     * divider decoration.
     */
    private fun setRecyclerviewData() {
        findViewById<RecyclerView>(R.id.gameRecyGame).itemAnimator = DefaultItemAnimator()
        val layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        layoutManager.isAutoMeasureEnabled = true
        findViewById<RecyclerView>(R.id.gameRecyGame).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.gameRecyGame).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.gameRecyGame).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.gameRecyGame).addItemDecoration(ColorDividerItemDecoration())
    }

    /**
     * The first onResume starts the winners timer; later shows restart it through
     * onFragmentResume.
     */
    private var fragmentIsFirstShow = true
    override fun onResume() {
        super.onResume()
        isViewShow = true
        if (fragmentIsFirstShow) {
            fragmentIsFirstShow = false
            cancelTimer()
            startTimer()
        }
        isLogin()
        // Restarts the marquee and the banner autoplay that onStop paused, and restarts the blink
        // timer if red-envelope mode is on.
        startScrollSysNotice()
        findViewById<Banner>(R.id.banner)?.startAutoPlay()
        if (isShowRedBook) {
            cancelRedTimer()
            startRedStateTimer()
        }
        // Applies the OSS images directly, so they are set even if the event was posted before
        // this fragment subscribed.
        eventString(MainConf.oss_enent_key)
    }

    private fun startScrollSysNotice() {
        if (isLoadNotice) {
            //开始滚动
            if (findViewById<AutoScrollTextView>(R.id.tv_notice) != null) {
                findViewById<AutoScrollTextView>(R.id.tv_notice).startScroll()
            }
        }
    }

    /**
     * Requests winners only if neither a response nor the cache has filled the list yet.
     */
    private fun getNotDataWinList() {
        if(!isLoadWin){
            //未加载到数据，
            presenter.getUserWin()
        }
    }

    /**
     * Runs each time the fragment is shown again: it restarts the timer, refreshes the login
     * state, fills in missing winners and re-requests the system notice.
     */
    override fun onFragmentResume() {
        isViewShow = true
        cancelTimer()
        startTimer()
        isLogin()
        // 首次显示 - 请求中奖列表数据
        getNotDataWinList()
        startScrollSysNotice()
        getFragmentShowNoticeData()
    }

    /**
     * 获取Fragment显示时获取首次加载数据之外的接口数据
     */
    private fun getFragmentShowNoticeData() {
        presenter.getSysNotice()
    }

    override fun onPause() {
        super.onPause()
        isViewShow = false
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        isViewShow = false
    }

    /**
     * 判断是否登录
     */
    private fun isLogin() {
        if (LoginUtil.isLogin()) {
            //判断多账号问题
            HomeLoginUtils.loginUserIsIdentical(mActivity)
            val price_view = findViewById<TitleBar>(R.id.main_titlebar)
            // The balance is passed through getStringOutE and shown in a coloured HTML span.
            price_view.setRightText(HomeCommutils.setTextForHtml("¥:<font color=\"#FFF45C\">" + getStringOutE("" + getUserPrice()) + "</font>")!!)
            val right_text_view = findViewById<TitleBar>(R.id.main_titlebar).rightTextview
            right_text_view.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mActivity, R.mipmap.refresh), null)
            right_text_view.compoundDrawablePadding = 5
            //防止数据未初始化
            if (presenter != null) {
                presenter.getUserPice()
            }
            findViewById<TitleBar>(R.id.main_titlebar).setLeftImageVisible(View.GONE)
            // 隐藏左侧文字
            findViewById<TitleBar>(R.id.main_titlebar).setLeftTextVisible(View.GONE)
            findViewById<TitleBar>(R.id.main_titlebar).setLeftText("")

            //设置用户测试登录
            if (getUserTest() == "2" && Preference.spGetBoolean("isTestUserShow", true)) {
                oneKeyReg(mActivity)
                Preference.spSetBoolean("isTestUserShow", false)
            }
        } else {
            findViewById<TitleBar>(R.id.main_titlebar).setLeftTextVisible(View.VISIBLE)
            if (isQuickOpen) {
                findViewById<TitleBar>(R.id.main_titlebar).setLeftText("登录/注册")
                findViewById<TitleBar>(R.id.main_titlebar).setRightText("快速登录")
            } else {
                findViewById<TitleBar>(R.id.main_titlebar).setLeftText("登录")
                findViewById<TitleBar>(R.id.main_titlebar).setRightText("注册")
            }
            findViewById<TitleBar>(R.id.main_titlebar).setLeftImageVisible(View.GONE)
            Preference.spSetBoolean("isTestUserShow", true)
            val right_text_view = findViewById<TitleBar>(R.id.main_titlebar).rightTextview
            right_text_view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Pauses the marquee and banner and stops both timers; onResume restarts them.
     */
    override fun onStop() {
        super.onStop()
        //停止滚动
        findViewById<AutoScrollTextView>(R.id.tv_notice).stopScroll()
        findViewById<Banner>(R.id.banner)?.stopAutoPlay()
        cancelTimer()
        cancelRedTimer()
    }

    /**
     * 刷新Banner数据
     */
    override fun refreshBanner(bannerList: List<HomeNoticeBean>, isRequest: Boolean) {
        //刷新Banner数据，刷新后根据结果是否加载其他接口！
        val images = ArrayList<String>()
        bannerLists!!.clear()
        bannerLists!!.addAll(bannerList)
        //加载网络图片
        for (i in bannerList.indices) {
            images.add(bannerList[i].banner)
        }
        if (images.size > 0) {
            bannerDataIsNotNull = true
        } else {
            bannerDataIsNotNull = false
        }
        // 加载Banner
        findViewById<Banner>(R.id.banner).update(images)
        if (isRequest) {
            presenter.getUserWin()
        }
    }

    override fun getOtherUserWin() {
        //开奖信息
        presenter.getUserWin()
    }

    /**
     * 游戏列表
     */
    override fun refreshGameList(gameList: List<HomeSpeciesBean>, isRequest: Boolean) {
        // putAll replaces lists for tags present in the new data and keeps older lists for tags
        // that are absent; the current tab is then redrawn, and network results chain the
        // welcome-image request.
        if (hotItemDatas == null) {
            hotItemDatas = LinkedHashMap()
        }
        hotItemDatas!!.putAll(HomeCommutils.getHomeHotItemDatas(gameList))
        //热门游戏数据 直接刷新
        refreshGameDzData()
        if (isRequest) {
            presenter.getWelcomeIcon()
        }
    }

    override fun getOtherWelcomeIcon() {
        //加载启动页广告
        presenter.getWelcomeIcon()
    }


    /**
     * 中奖信息
     *
     * @param userWinList
     */
    override fun refreshUserWin(userWinList: List<HomeNoticeBean>) {
        // Replaces the winners in place so the adapter sees them, restarts the scroll timer and
        // marks the list as loaded.
        if (mWinLists != null) {
            mWinLists!!.clear()
        }
        mWinLists!!.addAll(userWinList)
        mWinListAdapter!!.notifyDataSetChanged()
        cancelTimer()
        startTimer()
        isLoadWin = true
    }

    override fun refreshNotWinDataState() {
        isLoadWin = false
    }

    /**
     * 公告
     */
    override fun refreshSysNotice(sysNoticeList: List<HomeNoticeBean>) {
        // Reads element 0, so an empty list throws IndexOutOfBoundsException;
        // loadSysNoticeCacheDatas passes only non-empty lists.
        noticeLists!!.clear()
        noticeLists!!.addAll(sysNoticeList)
        val first = sysNoticeList[0]
        val sb = StringBuilder()
        // If the first notice has no content, the marquee shows the placeholder even when later
        // notices have content.
        if (TextUtils.isEmpty(first.content)) {
            findViewById<AutoScrollTextView>(R.id.tv_notice).setText("暂无公告")
        } else {
            for (i in sysNoticeList.indices) {
                sb.append(Decode.decode(sysNoticeList[i].content)).append("                      ")
            }
            findViewById<AutoScrollTextView>(R.id.tv_notice).setText(sb.toString())
        }
        // The marquee is measured against the window before scrolling starts.
        findViewById<AutoScrollTextView>(R.id.tv_notice).init(mActivity.windowManager)
        findViewById<AutoScrollTextView>(R.id.tv_notice).startScroll()
        isLoadNotice = true
        getNoticeApp()
        // Joins the decoded contents with "##" and no trailing separator, e.g. A, B and C become
        // "A##B##C", stored as HomeSysNotice.
        val sb1 = StringBuilder()
        for (i in sysNoticeList.indices) {
            val homeNoticeBean = sysNoticeList[i]
            if (i == sysNoticeList.size - 1) {
                sb1.append(Decode.decode(homeNoticeBean.content))
            } else {
                sb1.append(Decode.decode(homeNoticeBean.content)).append("##")
            }
        }
        val sysNotice = sb1.toString()
        Preference.spSetString("HomeSysNotice", sysNotice)
        //请求动态公告数据
        getNewMovableSortData()
    }

    override fun refreshNotSysNoticeDataState() {
        isLoadNotice = false
    }

    /**
     * 获取公告详情
     */
    private fun getNoticeApp() {
        if (LoginUtil.isLogin()) {
            if (getUserTest() != "2") {
                if (!Preference.spGetBoolean("online")) // 如果拉取过公告在不请求
                    presenter.getNoticeApp(1)
            }
        } else {//未登录
            if (!Preference.spGetBoolean("offline")) // 如果拉取过公告在不请求
                presenter.getNoticeApp(2)
        }
    }

    override fun getOtherSysNotice() {
        getNoticeApp()
        //请求动态公告数据
        getNewMovableSortData()
    }

    /**
     * Throttles the promotion-category request; the time is saved before the request, so a failed
     * request still waits for the next interval. The saved value is always a millisecond Long,
     * which toLong parses.
     */
    private fun getNewMovableSortData() {
        // 首页动态公告数据
        var spGetString = Preference.spGetString("flushMovableSortTime", "")
        val flushTime = System.currentTimeMillis()
        if (spGetString.isNullOrEmpty() || DateFormatUtils.isOverstepMovableSort(spGetString.toLong(), flushTime)) {
            Preference.spSetString("flushMovableSortTime", flushTime.toString())
            presenter.getNewMovableSort()
        }
    }

    /**
     * 首页公告详情内容
     * @param noticeAppBean
     */
    override fun refreshNoticeApp(noticeAppBean: HomeNoticeBean, isOnLine: Int) {
        // Content made only of ASCII letters and digits is decoded; anything else, such as HTML,
        // is used unchanged.
        if (!noticeAppBean.content.isNullOrEmpty()) {
            val regex = Regex("^[a-zA-Z0-9]+$")
            if (noticeAppBean.content.matches(regex)) {
                noticeAppBean.content = Decode.decode(noticeAppBean.content)
            }
        }
        // Marks this kind of notice as fetched before the dialog is built; any exception from
        // initDialog is swallowed.
        if (isOnLine == 1) {
            Preference.spSetBoolean("online", true)
        } else {
            Preference.spSetBoolean("offline", true)
        }
        try {
            initDialog(noticeAppBean)
        } catch (e: Exception) {
        }
    }

    /**
     * 获取用户余额
     */
    override fun refreshUserPrice(price: String, userFlag: Int, lastGetPrice: String) {
        // Saves and shows the balance, then reads the red-envelope bit of userFlag. If it is set,
        // the prize icon is shown and blinking starts; otherwise blinking and shaking stop and the
        // icon reflects the personal-message bit.
        if (LoginUtil.isLogin()) {
            LoginUtil.setCacheValue("User-price", price)
            //余额
            findViewById<TitleBar>(R.id.main_titlebar).setRightText(HomeCommutils.setTextForHtml("¥:<font color=\"#FFF45C\">" + getStringOutE("" + price) + "</font>")!!)
            if (!TextUtils.isEmpty(lastGetPrice)) {
                LoginUtil.setCacheValue("User-last_get_price", lastGetPrice)
            }

            findViewById<TitleBar>(R.id.main_titlebar).setLeftImageVisible(View.VISIBLE)

            val isShowRedBook = MsgStateUtils.isShowNoticeState(userFlag, MsgStateUtils.STATE_RED_ENVELOPES)
            isBeingRequested = true
            if (isShowRedBook) {
                this.isShowRedBook = true
                findViewById<TitleBar>(R.id.main_titlebar).leftImg.setGlideOssBgDrawble("main", "/home_add_prize.png", R.mipmap.home_add_prize)
                //启动有礼金提示自动消失
                cancelRedTimer()
                startRedStateTimer()
            } else {
                this.isShowRedBook = false
                cancelRedTimer()
                if (shakeAmin != null)
                    shakeAmin!!.cancel()
                val msg = MsgStateUtils.isShowNoticeState(userFlag, MsgStateUtils.STATE_PERSON_MSG)
                if (msg) {
                    findViewById<TitleBar>(R.id.main_titlebar).leftImg.setGlideOssBgDrawble("main", "/red_msg.png", R.mipmap.red_msg)
                } else {
                    findViewById<TitleBar>(R.id.main_titlebar).leftImg.setGlideOssBgDrawble("main", "/home_personal_msg.png", R.mipmap.home_personal_msg)
                }
            }
        }
    }

    /**
     * 首页彩金弹框
     */
    override fun refreshUserAddPrice(msg: Int, param: String, data: String) {
        // msg 0 carries JSON in data, shown only when data is non-empty; any other msg shows param
        // as plain text.
        if (msg == 0) {
            if (!TextUtils.isEmpty(data)) showHomeAddPrice(data, 0)
        } else {
            showHomeAddPrice(param, 1)
        }
    }

    /**
     * 进入应用首页启动的图片
     */
    override fun refreshWelcomeIcon(bannerList: List<HomeNoticeBean>) {
        // Downloads the first image only when its URL differs from the stored one. The URL is
        // stored only for a non-null bitmap, and the bitmap is saved locally as "start_img" with
        // quality 40.
        if (!bannerList.isEmpty()) {
            val homeNoticeBean = bannerList[0]
            val urlImg = homeNoticeBean.banner
            var img = Preference.spGetString("WelcomeUrl", "1")
            if (img != urlImg) {
                ImageLoader.loadImageSimpleTarget(context, urlImg, object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                        if (resource != null) {
                            Preference.spSetString("WelcomeUrl", urlImg)
                        }
                        BitmapCache.saveBitmapToLocal(mActivity, "start_img", resource, 40)
                    }
                })

            }
        }

    }


    private fun showHomeAddPrice(content: String, type: Int) {
        // Type 0 reads model, price and title from JSON, and model "1" switches the label; a parse
        // failure leaves the layout's texts. Type 1 shows the text as is.
        val dialog = BxDialog(mActivity, R.style.LoadingDialog).loadLayout(R.layout.dialog_sxgift_layout)
        dialog.setGCCanceledOnTouchOutside(true)
        val tvPrice = dialog.findViewById<TextView>(R.id.mTvPrice)
        val tvDescribe = dialog.findViewById<TextView>(R.id.mTvDescribe)
        val tvConfirm = dialog.findViewById<TextView>(R.id.mTvConfirm)
        when (type) {
            0 -> {
                try {
                    val json = JSONObject(content)
                    val model = json.optString("model")
                    val price = json.optString("price")
                    val info = json.optString("title")
                    var title_info = "现金红包"
                    if (model == "1") {
                        title_info = "代金券"
                    }
                    tvPrice.text = HomeCommutils.setTextForHtml("获得<font color=\"#e33939\"><big>" + price + "</big></font>元" + title_info + "请注意查收!")
                    tvDescribe.text = info
                } catch (e: Exception) {

                }
            }
            1 -> {
                tvPrice.text = content
            }
            else -> {
            }
        }
        // The confirm listener gets the dialog through an object reference; closing the dialog in
        // any way refreshes the balance.
        tvConfirm.setOnClickListener(HomeAddPriceDismissListener(Ref.ObjectRef<BxDialog>().apply { element = dialog }))
        dialog.setOnDismissListener {
            //关闭刷新余额、红包
            presenter.getUserPice()
        }
        dialog.show()
    }


    override fun showError(msg: String) {
        ToastUtils.show(msg)
    }

    override fun performClick(view: View) {

    }

    override fun onClick(v: View?) {
        // The clicked view is matched by equality against the views found by id.
        when (v) {
            findViewById<RelativeLayout>(R.id.rl_event) -> {
                MainClickEvents.clickProxyCenter(mActivity)
            }
            findViewById<RelativeLayout>(R.id.rl_withdraw) -> {
                MainClickEvents.clickRecharge(mActivity)
            }
            findViewById<RelativeLayout>(R.id.rl_betting_record) -> {
                MainClickEvents.clickDrawing(mActivity)
            }
            findViewById<RelativeLayout>(R.id.rl_help) -> {
                MainClickEvents.clickCustomerService(mActivity)
            }
            findViewById<AutoScrollTextView>(R.id.tv_notice) -> {
                if (noticeLists != null && noticeLists!!.size > 0) {
                    val objectList = Gson().toJson(noticeLists)
                    MainClickEvents.clickNoticeDetails(mActivity, objectList)
                } else {
                    ToastUtils.show("暂无公告")
                }
            }
        }
    }

    /**
     * Order matters: the tag is stored first because the style reset, the adapter and
     * refreshGameDzData all read it. The DZ tab hides the winners area but keeps its space; other
     * tabs show it and restart the scroll timer.
     */
    private fun setTabSelectState(selectTag: String, selectView: View) {
        this.tabTag = selectTag
        setTabDefaultStyle()
        setSelectStyle(selectView)
        mHomeTyAdapter!!.setTabTag(tabTag!!)
        refreshGameDzData()
        if (SORT_TAG_DZ == this.tabTag) {
            // 当前是电子-此时不需要
            val rlWinLayout = findViewById<RelativeLayout>(R.id.rl_win_layout)
            rlWinLayout?.visibility = View.INVISIBLE
        } else {
            val rlWinLayout = findViewById<RelativeLayout>(R.id.rl_win_layout)
            rlWinLayout?.visibility = View.VISIBLE
            cancelTimer()
            startTimer()
        }
    }

    private fun setTabDefaultStyle() {
        setNewSortLayoutStyle(findViewById<LinearLayout>(R.id.mLLSortRoot))
    }

    /**
     * 请求登录接口
     * @param bean
     */
    fun loginDZYX(bean: HomeSpeciesBean) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        LoadingView.init(mActivity)
        LoadingView.show()
        var game_id = bean.id_tag_key
        if (game_id.isNullOrEmpty()) {
            game_id = bean.gameid
        }
        if (!bean.type.isNullOrEmpty() && bean.type == "7") {
            //捕鱼游戏单独跳过去
            LoadingView.dismiss()
            MainClickEvents.jumpToLotteryBuyu(mActivity)
        } else {
            presenter?.getEleLogin(bean, bean.tag, game_id, bean.type)
        }
        Preference.spSetString("hot_dz_refresh_tag", bean.tag)
    }

    /**
     * Same as the one-argument version, but with the caller's id and type and no type "7"
     * shortcut.
     */
    fun loginDZYX(bean: HomeSpeciesBean, id: String, type: String) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        LoadingView.init(mActivity)
        LoadingView.show()
        presenter?.getEleLogin(bean, bean.tag, id, type)
        Preference.spSetString("hot_dz_refresh_tag", bean.tag)
    }

    /**
     * Fires at once and then every 200 ms; RedStateTimerTask holds the fragment and runs on the
     * Timer thread.
     */
    private fun startRedStateTimer() {
        if (timerRed == null) {//闪烁提醒通知
            timerRed = Timer()
        }
        if (timeTaskRed == null) {
            timeTaskRed = RedStateTimerTask(this)
        }
        timerRed!!.schedule(timeTaskRed, 0, 200)
    }


    /**
     * repeatCount 2 makes the animation play three times in all once started; this method does not
     * start it.
     */
    fun initShakeAnim() {
        shakeAmin = ShakeAminUtil.tada(findViewById<TitleBar>(R.id.main_titlebar).leftImg)
        shakeAmin!!.repeatCount = 2
    }

    override fun loadSysNoticeCache() {
        loadSysNoticeCacheDatas()
    }

    override fun loadUserWinCache() {
        loadWinsCacheDatas()
    }

    override fun loadErrorUserHobby(result: String) {

    }

    override fun refreshUserHobbyUI(result: String) {
        // Takes the data array as text and strips the brackets, e.g. ["a","b"] becomes "a","b"
        // with the quotes kept. When the result is non-empty and cached games exist,
        // HobbyGameSortTask runs on the thread pool with both; any exception is swallowed.
        try {
            var userHobby = ""
            if (result.isNotEmpty()) {
                val optJSONArray = JSONObject(result).optJSONArray("data")
                if (null != optJSONArray && optJSONArray.length() > 0) {
                    userHobby = optJSONArray.toString()
                    if (!userHobby.isNullOrEmpty() && userHobby.contains("[") || userHobby.contains("]")) {
                        userHobby = userHobby.replace("[", "").replace("]", "")
                    }
                }
            }
            val old_cacheData = HomeCommutils.getCacheGameLists()
            if (!userHobby.isNullOrEmpty() && old_cacheData != null && old_cacheData!!.isNotEmpty()) {
                    ThreadPoolUtils.execute(HobbyGameSortTask(this, Ref.ObjectRef<String>().apply { element = userHobby }, old_cacheData))
            }
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noticeLoginSuccState(data: OssResult) {
        // 登录状态变化更新余额和用户名
        isLogin()
        // 登录获取用户喜好
        presenter.getUserHobby()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventString(data: String) {
        printLog("main-接收到消息：" + data)
        if (data == MainConf.oss_enent_key) {
            // Oss回调
            findViewById<TitleBar>(R.id.main_titlebar)?.onRefresh()
            // 充值
            findViewById<ImageView>(R.id.chongzhi).setGlideOssBgDrawble("main", "/home_chongzhi.png", R.mipmap.home_chongzhi)
            // 提现
            findViewById<ImageView>(R.id.tixian).setGlideOssBgDrawble("main", "/home_tixian.png", R.mipmap.home_tixian)
            // 优惠
            findViewById<ImageView>(R.id.youhui).setGlideOssBgDrawble("main", "/home_youhui.png", R.mipmap.home_youhui)
            // 客服
            findViewById<ImageView>(R.id.kefu).setGlideOssBgDrawble("main", "/home_kefu.png", R.mipmap.home_kefu)
            // 红包-有礼
            findViewById<ImageView>(R.id.mImgHomeRedBook).setGlideOssBgDrawble("main", "/home_redbook.png", R.mipmap.home_redbook)
            Glide.with(mActivity).load(getOssImageVHoldUrl("main", "no", "/zhuan.gif")).into(findViewById<ImageView>(R.id.mImgZhuan))
        } else if (data == MainConf.fresh_login_ui) {
            isLogin()
        } else if (data == MainConf.open_fase_reg) {
            toQuickRegister()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noticeSortSuccState(channel: Channel) {
        // UI上显示的分类排序
        refreshSortUI()
    }

    private fun refreshSortUI() {
        // Rebuilds the tab row from the saved sort JSON. Hot tabs get a badge and 5 dp of extra
        // width, and each view stores its api in its tag. The first tab becomes tabTag again on
        // every rebuild.
        var spGetString = Preference.spGetString(SP_NEW_SORT_TAG, "")
        if (!spGetString.isNullOrEmpty()) {
            val sortList: MutableList<SortBean>? = Gson().fromJson(spGetString, SortListTypeToken().type)
            if (sortList != null && !sortList.isEmpty()) {
                findViewById<LinearLayout>(R.id.mLLSortRoot).removeAllViews()
                for (i in sortList.indices) {
                    val itemView = View.inflate(mActivity, R.layout.item_new_sort_view, null)
                    val sortBean = sortList[i]
                    val mImgHomeNewHot = itemView.findViewById<ImageView>(R.id.mImgHomeNewHot)
                    var w = 0
                    if (!sortBean.hot.isNullOrEmpty() && sortBean.hot == "1") {
                        mImgHomeNewHot.visibility = View.VISIBLE
                        w = width + activity!!.dip(5)
                    } else {
                        w = width
                    }
                    val items_params = LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT)
                    val home_hot_tab_tv = itemView.findViewById<TextView>(R.id.home_hot_tab_tv)
                    itemView.tag = sortBean.api
                    home_hot_tab_tv.text = getHotText(sortBean.api)
                    itemView.setOnClickListener {
                        setTabSelectState(sortBean.api, itemView)
                    }
                    findViewById<LinearLayout>(R.id.mLLSortRoot).addView(itemView, items_params)
                }
                tabTag = sortList[0].api
            }
        }

        // Selects the first tab view using tabTag, which also refills the lists for that tab.
        if (tabTag != null && findViewById<LinearLayout>(R.id.mLLSortRoot) != null && findViewById<LinearLayout>(R.id.mLLSortRoot).childCount > 0) {
            setTabSelectState(tabTag!!, findViewById<LinearLayout>(R.id.mLLSortRoot).getChildAt(0))
        }

    }

    /**
     * Closes the loading view and shows the message as a toast when one is given.
     */
    override fun dismissLoading(msg: String) {
        LoadingView.dismiss()
        if (msg.isNotEmpty()) {
            showError(msg)
        }
    }

    override fun refreshGameDzUI(gameList: List<HomeSpeciesBean>) {
        // Sorts platforms into four buckets by type "1" to "4"; other types are dropped. Each
        // bucket then gets a trailing "more" or "all" entry before the current tab is redrawn.
        mGameDZDatas?.clear()
        mGameDZDatas?.put(SORT_TAG_DZ, ArrayList<HomeSpeciesBean>())
        mGameDZDatas?.put(SORT_TAG_QP, ArrayList<HomeSpeciesBean>())
        mGameDZDatas?.put(SORT_TAG_BY, ArrayList<HomeSpeciesBean>())
        mGameDZDatas?.put(SORT_TAG_SX, ArrayList<HomeSpeciesBean>())
        for (i in gameList.indices) {
            val model = gameList[i]
            if (model.type == "1") {
                mGameDZDatas?.get(SORT_TAG_DZ)?.add(model)
            } else if (model.type == "2") {
                mGameDZDatas?.get(SORT_TAG_QP)?.add(model)
            } else if (model.type == "3") {
                mGameDZDatas?.get(SORT_TAG_BY)?.add(model)
            } else if (model.type == "4") {
                mGameDZDatas?.get(SORT_TAG_SX)?.add(model)
            }
        }
        addMoreHomeBean(mGameDZDatas!!, SORT_TAG_DZ, "更多电子")
        addMoreHomeBean(mGameDZDatas!!, SORT_TAG_QP, "更多棋牌")
        addAllHomeBean(mGameDZDatas!!, SORT_TAG_BY, "全部")
        addAllHomeBean(mGameDZDatas!!, SORT_TAG_SX, "全部")
        refreshGameDzData()
    }

    /**
     * Hides both lists first. SM and TY show games from hotItemDatas for that tab. DZ, QP, BY and
     * SX show platforms, select the first one and load its children; SX hides the platform row.
     * Any other tab leaves both lists hidden.
     */
    private fun refreshGameDzData() {
        findViewById<RecyclerView>(R.id.mRvPlatformLayout).visibility = View.GONE
        findViewById<RecyclerView>(R.id.mRvPlatformItemLayout).visibility = View.GONE
        mHomeTyAdapter?.setReqType("1")
        if (tabTag == SORT_TAG_SM || tabTag == SORT_TAG_TY) {
            mHomeTyAdapter?.setIsDz(false)
            findViewById<RecyclerView>(R.id.mRvPlatformItemLayout).visibility = View.VISIBLE

            if (hotItemDatas != null && !hotItemDatas!!.isEmpty()
                    && hotItemDatas!![tabTag] != null
                    && !hotItemDatas!![tabTag]!!.isEmpty()) {
                val datas = hotItemDatas!![tabTag]
                mTyDatas?.clear()
                if (mTyDatas != null) {
                    mTyDatas!!.addAll(datas!!)
                }
                mHomeTyAdapter?.setType("1")
                mHomeTyAdapter?.notifyDataSetChanged()
            }
        } else if (tabTag == SORT_TAG_QP || tabTag == SORT_TAG_DZ || tabTag == SORT_TAG_BY
                || tabTag == SORT_TAG_SX) {
            mHomeTyAdapter?.setIsDz(true)
            findViewById<RecyclerView>(R.id.mRvPlatformLayout).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.mRvPlatformItemLayout).visibility = View.VISIBLE
            // The map stays empty until refreshGameDzUI fills it, and the isEmpty check stops the
            // lookup of the tab's list before then.
            if (mGameDZDatas != null && !mGameDZDatas!!.isEmpty()
                    && !mGameDZDatas!![tabTag]!!.isEmpty()) {
                if (tabTag == SORT_TAG_DZ) {
                    mHomeTyAdapter?.setReqType("1")
                } else if (tabTag == SORT_TAG_SX) {
                    mHomeTyAdapter?.setReqType("4")
                } else {
                    mHomeTyAdapter?.setReqType("2")
                }
                if (tabTag == SORT_TAG_SX) {
                    //声讯没有电子平台
                    findViewById<RecyclerView>(R.id.mRvPlatformLayout).visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.mRvPlatformLayout).visibility = View.VISIBLE
                }
                val mHomeSpeciesBeen = mGameDZDatas!![tabTag]
                mPlatformDatas?.clear()
                if (mPlatformDatas != null) {
                    mPlatformDatas!!.addAll(mHomeSpeciesBeen!!)
                }
                platformAdapter?.setClickIndex(0)
                refreshGameChildUI(mHomeSpeciesBeen!![0])
                platformAdapter?.notifyDataSetChanged()
                return
            }
            findViewById<RecyclerView>(R.id.mRvPlatformLayout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.mRvPlatformItemLayout).visibility = View.GONE

        }
    }

    /**
     * 刷新游戏子列表
     * @param bean 游戏列表分类数据
     */
    fun refreshGameChildUI(bean: HomeSpeciesBean) {
        mHomeTyAdapter!!.setParameterBean(bean)
        if (bean.enable == "1") {
            //平台不显示
            ToastUtils.show("游戏平台维护,请稍后再试!")
            findViewById<RecyclerView>(R.id.mRvPlatformItemLayout).visibility = View.GONE
            return
        }
        findViewById<RecyclerView>(R.id.mRvPlatformItemLayout).visibility = View.VISIBLE
        val tempList = ArrayList<HomeSpeciesBean>()

        if (!mGameDZChildDatas!!.isEmpty()) {
            if (mGameDZChildDatas!!.get(bean.tag + bean.type) != null) {
                val homeSpeciesBeen = mGameDZChildDatas!![bean.tag + bean.type]
                tempList.addAll(homeSpeciesBeen!!)
            }
        }
        if (!tempList.isEmpty()) {
            loadCHildDataAndRefreshUI(tempList)
        } else {
            tempList.addAll(HomeCommutils.getCacheGameDZChildLists(mActivity, bean.tag + bean.type))
            if (!tempList.isEmpty()) {
                loadCHildDataAndRefreshUI(tempList)
                Log.d("ChildCahceData", "getChacheKey=" + bean.tag + bean.type)
            } else {
                mTyDatas?.clear()
                mHomeTyAdapter?.notifyDataSetChanged()
                presenter.getReMenList(mActivity, bean, "0", "30", bean.tag)
            }
        }
    }

    /**
     * Copies the children into the shared list; SX shows them as type "2" and every other tab as
     * type "3".
     */
    private fun loadCHildDataAndRefreshUI(tempList: MutableList<HomeSpeciesBean>) {
        mTyDatas?.clear()
        if (mTyDatas != null) {
            mTyDatas!!.addAll(tempList)
        }
        if (tabTag == SORT_TAG_SX) {
            mHomeTyAdapter?.setType("2")
        } else {
            mHomeTyAdapter?.setType("3")

        }
        mHomeTyAdapter?.notifyDataSetChanged()
    }

    /**
     * Runs only when a hot list exists. It shows the first 14 hot games plus a "more" cell, e.g.
     * 20 games give 15 cells and none gives just the "more" cell.
     */
    fun refreshHotGameData() {
        if (hotItemDatas != null && !hotItemDatas!!.isEmpty()
                && hotItemDatas!![SORT_TAG_RM] != null) {
            val hot_game = hotItemDatas!![SORT_TAG_RM]
            mSpeciesDatas?.clear()
            if (!hot_game!!.isEmpty()) {
                mSpeciesDatas?.addAll(hot_game.subList(0, Math.min(14, hot_game.size)))
            }
            val model = HomeSpeciesBean()
            model.game_id = 0.toString()
            model.game_name = "更多"
            model.isMore = true
            mSpeciesDatas!!.add(model)
            mHomeHotAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Unregisters from EventBus here, matching the registration in initView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Closes the loading view and records the platform switch, naming it "游戏平台" when the platform
     * has no name. After a 200 ms sleep on the calling thread, it opens the game URL.
     */
    override fun refreshEleLogin(bean: HomeSpeciesBean, url: String, type: String) {
        LoadingView.dismiss()
        MainClickEvents.clickDZYXChange(mActivity, bean, if (bean.pt_name.isNullOrEmpty()) "游戏平台" else bean.pt_name, false)
        Thread.sleep(200)
        MainClickEvents.clickBYYX(mActivity, url, type)
    }

    /**
     * Replaces the hot list with a new copy of the response, then redraws the hot grid.
     */
    override fun refreshHotGameList(gameList: List<HomeSpeciesBean>) {
        if (hotItemDatas == null) {
            hotItemDatas = LinkedHashMap()
        }
        hotItemDatas!!.put(SORT_TAG_RM, ArrayList<HomeSpeciesBean>())
        hotItemDatas!![SORT_TAG_RM]?.addAll(gameList)
        refreshHotGameData()
    }

    /**
     * Shows the balance without the getStringOutE formatting used elsewhere; an empty price is
     * ignored.
     */
    override fun refreshUserPrice(price: String) {
        if (LoginUtil.isLogin() && price.length != 0) {
            LoginUtil.setCacheValue("User-price", price)
            //余额
            findViewById<TitleBar>(R.id.main_titlebar).setRightText(HomeCommutils.setTextForHtml("¥:<font color=\"#FFF45C\">" + price + "</font>")!!)

        }
    }

    override fun refreshHomeSortUI(list: List<SortBean>) {
        // Always saves the full category list. If the user has not edited the order, the visible
        // list keeps entries with a non-blank api other than RM and CP, and its first entry
        // becomes the selected tab before the row is rebuilt.
        var getSpEditSort = Preference.spGetBoolean("isEditSort", false)
        //更新SP的全部数据
        try {
            var list_values = Gson().toJson(list)
            Preference.spSetString(SP_NEW_SORT_TAG_ALL, list_values)
        } catch (e: Exception) {
        }
        if (!getSpEditSort) {
            //刷新UI数据,
            val model_list = ArrayList<SortBean>()
            for (bean in list) {
                if (!bean.api.isNullOrEmpty() && bean.api != SORT_TAG_RM && bean.api != SORT_TAG_CP) {
                    model_list.add(bean)
                }
            }
            if (!model_list.isNullOrEmpty()) {
                tabTag = model_list.get(0).api
            }
            Preference.spSetString(SP_NEW_SORT_TAG, Gson().toJson(model_list))
        }
        refreshSortUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickZhenRen(events: ZhenRenEvents) {
        //点击真人数据直接跳转至视讯
        events.bean?.let {
            loginDZYX(it)
        }
    }

    override fun showSucceedReMen(lottoGameBean: HomeSpeciesBean, value: MutableList<HomeSpeciesBean>) {
        // Twenty or more games are cut to the first 20 plus a "more" entry typed like the first
        // game, e.g. 30 games give 21 entries. The result is cached in memory and saved under
        // tag+type, and refreshGameChildUI then finds it in memory.
        if (value.size >= 20) {
            val subData = value.subList(0, 20)
            val moreHomeBean = getMoreHomeBean()
            moreHomeBean.type = "" + value[0].type
            subData.add(moreHomeBean)
            if (mGameDZChildDatas != null) {
                mGameDZChildDatas!!.put(lottoGameBean.tag + lottoGameBean.type, subData)
            }
            HomeCommutils.saveGameDZChildList(mActivity, lottoGameBean.tag + lottoGameBean.type, subData)
            Log.d("ChildCahceData", "saveChacheKey=" + lottoGameBean.tag + lottoGameBean.type)
        } else {
            if (mGameDZChildDatas != null) {
                mGameDZChildDatas!!.put(lottoGameBean.tag + lottoGameBean.type, value)
            }
            HomeCommutils.saveGameDZChildList(mActivity, lottoGameBean.tag + lottoGameBean.type, value)
            Log.d("ChildCahceData", "saveChacheKey=" + lottoGameBean.tag + lottoGameBean.type)
        }
        refreshGameChildUI(lottoGameBean)
    }

    override fun refreshNewMovableSortUI(sortLists: MutableList<MovableSortBean>) {
        // Prepends an "all offers" entry to a non-empty list and saves it as JSON; an empty list
        // leaves the stored value unchanged.
        if (!sortLists.isNullOrEmpty()) {
            sortLists.add(0, MovableSortBean("0", "全部优惠", "0"))
            //首页动态公告
            var spGetString = Gson().toJson(sortLists)
            Preference.spSetString("NewMovableSortLists", spGetString)
        }
    }

    /**
     * Runs only while the fragment is visible. Stored quick-user uid, code and flag, defaulting to
     * the current user's values, lead to encodeLogin. Otherwise an empty registration code opens
     * FastRegDialog, and a present one calls fastReg, whose success redraws the login state and
     * whose failure goes to dismissLoading.
     */
    fun toQuickRegister() {
        if (!isViewShow) return
        val uid = Preference.spGetString("fast-user-uid", getUserUid())
        val key = Preference.spGetString("fast-user-code", getUserCode())
        val isQuick = Preference.spGetBoolean("fast-user-isquick", isQuickUser())
        if (uid.isNotEmpty() && key.isNotEmpty() && isQuick) {
            LoadingView.init(mActivity)
            LoadingView.show()
            presenter.encodeLogin(uid, key)
        } else {
            val regCode = Pu.getRegCode()
            if (regCode.isEmpty()) {
                FastRegDialog(requireContext()).show()
                return
            }
            LoadingView.show()
            fastReg(regCode, {
                isLogin()
                Toast.makeText(requireContext(), "注册成功", Toast.LENGTH_SHORT).show()
                LoadingView.dismiss()
            }, ::dismissLoading)
        }
    }
}
