/*
 * Drives the home screen of the main plugin: a banner, a scrolling notice line, a winners list,
 * category tabs over game grids and the title bar's login and balance area. It acts as the view of
 * an MVP pair: setPresenter fires the first batch of requests, and the presenter answers through
 * the refresh* callbacks. Those callbacks fill shared lists and maps that initView creates, so
 * initView must have run before any callback arrives. refreshGameData copies the bucket for the
 * selected tab (tabTag) into the list behind one of two adapters. Two java.util.Timer pairs post
 * to a main-thread Handler, one to poll the winners list and one to shake the red-envelope icon,
 * and EventBus subscribers react to login, remote-config and sort-order events.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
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
import co.galrilor.android.plugin.main.adapter.HomeGameDZAdapter
import co.galrilor.android.plugin.main.adapter.HomeHotAdapter
import co.galrilor.android.plugin.main.adapter.HomeWinListAdapter
import co.galrilor.android.plugin.main.http.fastReg
import co.galrilor.android.plugin.main.setDefaultColor
import co.galrilor.android.plugin.main.setGlideOssBgDrawble
import co.galrilor.android.plugin.main.setViewDefaultColor
import co.galrilor.android.plugin.main.getOssImageVHoldUrl
import co.galrilor.android.plugin.main.ui.fastreg.FastRegDialog
import co.galrilor.android.plugin.main.ui.home.data.model.HomeNoticeBean
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.home.data.model.MovableSortBean
import co.galrilor.android.plugin.main.ui.home.data.model.SortBean
import co.galrilor.android.plugin.main.ui.home.data.model.ZhenRenEvents
import co.galrilor.android.plugin.main.ui.main.data.OssResult
import co.galrilor.android.plugin.main.utils.CacheUtils
import co.galrilor.android.plugin.main.utils.DateFormatUtils
import co.galrilor.android.plugin.main.utils.Decode
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.HomeLoginUtils
import co.galrilor.android.plugin.main.utils.ImageLoader
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.plugin.main.utils.MsgStateUtils
import co.galrilor.android.plugin.main.utils.Pu
import co.galrilor.android.plugin.main.utils.ShakeAminUtil
import co.galrilor.android.plugin.main.utils.GlideImageLoader
import co.galrilor.android.plugin.main.utils.getHotText
import co.galrilor.android.plugin.main.utils.setSelectStyle
import co.galrilor.android.plugin.main.utils.setSortLayoutStyle
import co.galrilor.android.plugin.main.utils.SORT_TAG_BY
import co.galrilor.android.plugin.main.utils.SORT_TAG_CP
import co.galrilor.android.plugin.main.utils.SORT_TAG_DZ
import co.galrilor.android.plugin.main.utils.SORT_TAG_QP
import co.galrilor.android.plugin.main.utils.SORT_TAG_RM
import co.galrilor.android.plugin.main.utils.SORT_TAG_SM
import co.galrilor.android.plugin.main.utils.SORT_TAG_SX
import co.galrilor.android.plugin.main.utils.SORT_TAG_TY
import co.galrilor.android.plugin.main.utils.SP_NEW_SORT_TAG_ALL
import co.galrilor.android.plugin.main.utils.SP_SORT_TAG
import co.galrilor.android.plugin.main.utils.getStringOutE
import co.galrilor.android.plugin.main.utils.getUploadUrl
import co.galrilor.android.plugin.main.utils.getWebsite
import co.galrilor.android.plugin.main.utils.getEventGift
import co.galrilor.android.plugin.main.utils.getTalkingOn
import co.galrilor.android.plugin.main.utils.getTalkingPic
import co.galrilor.android.plugin.main.utils.getHomeLogo
import co.galrilor.android.plugin.main.utils.isQuickRegOpen
import co.galrilor.android.plugin.main.utils.getUserUid
import co.galrilor.android.plugin.main.utils.getUserPrice
import co.galrilor.android.plugin.main.utils.getUserTest
import co.galrilor.android.plugin.main.utils.getUserCode
import co.galrilor.android.plugin.main.utils.isQuickUser
import co.galrilor.android.plugin.main.utils.isOverstep
import co.galrilor.android.plugin.main.utils.TIME_30
import co.galrilor.android.plugin.main.utils.clickBanner
import co.galrilor.android.plugin.main.utils.oneKeyReg
import co.galrilor.android.plugin.main.widget.AutoScrollTextView
import co.galrilor.android.plugin.main.widget.ColorDividerItemDecoration
import co.galrilor.android.plugin.main.widget.draggrid.Channel
import co.galrilor.android.plugin.main.widget.draggrid.homesort.ChannelHomeActivity
import co.galrilor.android.plugin.main.widget.guider.HighLightGuideView
import kotlin.jvm.internal.Ref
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
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip
import org.json.JSONObject

/**
 * Acts as the MVP view for HomeContract, as the item-click listener for the hot-game grid
 * (onItemClick) and as the shared View click listener that onClick dispatches.
 */
class HomeFragment: BaseMvpFragment<HomeContract.Presenter>(), HomeContract.View,OnItemClick {

    /**
     * Buckets keyed by SORT_TAG_DZ, SORT_TAG_QP, SORT_TAG_BY and SORT_TAG_SX, which
     * refreshGameDzUI fills from bean.type "1" to "4". The map stays null until initView creates
     * it, so the ?. calls in refreshGameDzUI do nothing before then.
     */
    private var mGameDZDatas:MutableMap<String,MutableList<HomeSpeciesBean>>?=null

    /**
     * Lets onResume start the winners timer only the first time; later visibility changes restart
     * it through onFragmentResume.
     */
    private var fragmentIsFirstShow = true
    /**
     * Guards initView's one-time setup. EventBus registration above the guard still runs on every
     * call.
     */
    private var isFristLoad = true
    /**
     * Set once a notice list has been rendered. startScrollSysNotice restarts scrolling only while
     * this is true, so an empty notice view is never started.
     */
    private var isLoadNotice = false
    /**
     * While false, getNotDataWinList asks the presenter for winners again. refreshUserWin sets it
     * and refreshNotWinDataState clears it.
     */
    var isLoadWin = false
    /**
     * Tag of the selected category tab. refreshGameData branches on it to pick the adapter and the
     * data bucket.
     */
    private var tabTag:String?=null
    /**
     * Width of one tab cell: screen width minus 33dp, split five ways with integer division.
     * Example: on a 1080 px screen at density 3, dip(33) is 99, and (1080 - 99) / 5 gives 196 px.
     */
    private var width = 0
    var mWinListAdapter:HomeWinListAdapter?=null
    private var mHomeHotAdapter:HomeHotAdapter?=null
    private var mHomeGameDZAdapter:HomeGameDZAdapter?=null
    private var mWinLists:MutableList<HomeNoticeBean>?=null
    private var mSpeciesDatas:MutableList<HomeSpeciesBean>?=null
    private var mGameDZTempDatas:MutableList<HomeSpeciesBean>?=null
    /**
     * Start of the current winners-list window. isBottom resets it whenever
     * DateFormatUtils.isExceedTime reports the window has passed.
     */
    private var startWinListTime: Long = 0
    /**
     * Red-envelope shake timer. It is always cancelled and nulled together with timeTaskRed so
     * startRedStateTimer builds fresh ones.
     */
    private var timerRed:Timer?=null
    private var timer:Timer?=null
    private var task:TimerTask?=null
    private var timeTaskRed:TimerTask?=null
    /**
     * Game buckets keyed by sort tag. Null means no game list has arrived yet, and several paths
     * use that null to show the gameListNotData retry view.
     */
    private var hotItemDatas:MutableMap<String,MutableList<HomeSpeciesBean>>?=null
    private var isViewShow:Boolean = true ;//fragment是否显示
    private var noticeLists:MutableList<HomeNoticeBean>?= null
    private var bannerLists:MutableList<HomeNoticeBean>? = null
    /**
     * While false, a banner tap re-requests banners instead of opening the tapped entry.
     */
    private var bannerDataIsNotNull = false
    private var isQuickOpen = false//快速免费注册
    /**
     * Set by refreshUserPrice from the user flag. It decides what the title bar's left image does
     * when tapped and whether onResume restarts the shake timer.
     */
    private var isShowRedBook = false
    /**
     * Blocks repeat getUserAddPrice calls. It is cleared when a request goes out and set again by
     * the next refreshUserPrice or by a tap that opens personal messages.
     */
    private var isBeingRequested = true
    /**
     * The notice dialog and the views inside it are kept in fields so clearDialogAndWebView and
     * the cancel listener can tear down the same instances that initDialog built.
     */
    private var alertDialog: AlertDialog? = null
    private var webLoading: LoadingViewLayout? = null
    private var webView: WebView? = null
    private var knewTv: TextView? = null
    private var notShowAgain: TextView? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun initDialog(bean: HomeNoticeBean) {
        // Closes any dialog still showing so repeated notices do not stack.
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        alertDialog = AlertDialog.Builder(context, R.style.dialog_no_inventory).create()
        alertDialog!!.setCancelable(true)
        // Cancelling by back press or an outside tap skips clearDialogAndWebView, so the WebView
        // is released here instead.
        alertDialog!!.setOnCancelListener {
            webView?.clearHistory()
            webView?.destroy()
        }
        // The dialog shows only while the activity is alive and there is content. The window's
        // content view is still set below either way.
        if (!mActivity.isFinishing && !TextUtils.isEmpty(bean.content)) {
            alertDialog!!.show()
        }
        val window = alertDialog!!.window
        window!!.setContentView(R.layout.notice_dialog_layout)
        // The loading bar spins until onPageFinished hides it.
        webLoading = window.findViewById(R.id.bxdialog)
        if (webLoading != null) {
            if (webLoading!!.loadingBar != null) {
                webLoading!!.loadingBar.startProgressRun()
                webLoading!!.visibility = View.VISIBLE
            }
        }
        knewTv =  window.findViewById(R.id.knew_tv)
        notShowAgain = window.findViewById(R.id.not_show_again_tv)
        webView =  window.findViewById(R.id.dialog_webview)

        webView!!.settings.defaultTextEncodingName = "UTF-8"
        webView!!.settings.javaScriptEnabled = true
        if (!TextUtils.isEmpty(bean.msgtype)) {
            when (Integer.parseInt(bean.msgtype.toString())) {
                0 ->
                    webView!!.loadData(HomeCommutils.formtHtmlReplace(bean.content), "text/html; charset=UTF-8", null)//加载html
                1 ->
                    webView!!.loadUrl(bean.content)
                2 -> {
                    // Image URL is upload host + "/" + website + "/Uploads/notice/" + phone_img.
                    // Width and height are both 100% so the image fills the dialog.
                    val image = getUploadUrl() +
                            "/" +
                            getWebsite() + "/Uploads/notice/" + bean.phone_img
                    val data = "<html><body><img  style=\"vertical-align:middle;\"  src=\"" + image +
                            "\" width=\"100%\" height=\"100%\"></body></html>"
                    webView!!.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)//加载html
                }
            }
        }
        // Exposes an object to page scripts under the name "imagelistner". Its showImg body is
        // empty, so such calls produce no effect here.
        webView!!.addJavascriptInterface(object : JsCallJavaObj {
            @JavascriptInterface
            override fun showImg(url: String) {
            }
        }, "imagelistner")//给图片添加监听
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (webLoading != null) {
                    if (webLoading!!.loadingBar != null) {
                        webLoading!!.visibility = View.GONE
                        webLoading!!.loadingBar.stopProgressRun()
                    }
                }
                //现在是js加载结束才调js
                if (!TextUtils.isEmpty(bean.msgtype)) HomeCommutils.setWebViewImageClick(
                    webView!!,
                    Integer.parseInt(bean.msgtype.toString())
                )
            }
        }
        // getDefaultVideoPoster returns a bundled bitmap and falls back to the platform default if
        // decoding throws.
        webView!!.webChromeClient = object : WebChromeClient() {
            //实现了一下这个默认的控制视频播放的视图
            override fun getDefaultVideoPoster(): Bitmap {
                try {
                    return BitmapFactory.decodeResource(
                        mActivity.resources,
                        R.mipmap.unselect_bg
                    )
                } catch (e: Exception) {
                    return super.getDefaultVideoPoster()
                }
            }
        }

        // Both buttons run the same teardown. Neither stores any preference here.
        knewTv!!.setOnClickListener {
            clearDialogAndWebView()
        }

        notShowAgain!!.setOnClickListener {
            clearDialogAndWebView()
        }
    }

    /**
     * Destroys the WebView before dismissing the dialog. The !! calls require initDialog to have
     * run first.
     */
    private fun clearDialogAndWebView(){
        webView!!.clearHistory()
        webView!!.destroy()
        alertDialog!!.dismiss()
    }

    var shakeAmin: ObjectAnimator? = null

    private var mSortStr = ""

    /**
     * Handler() with no argument binds to the constructing thread's Looper, which is the main
     * thread for a fragment. That lets the Timer thread post message 109 and have the winners
     * adapter touched on the UI thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 109) {
                mWinListAdapter?.notifyDataSetChanged()
                isBottom()
            }
        }
    }

    /**
     * Called on every winners-timer tick. It returns early when there is no adapter, the list is
     * empty or the fragment is hidden. Once the time window has passed, it resets the window
     * start. If the last row is also visible, it scrolls back to the top, stops the timer and
     * requests fresh winners, and refreshUserWin restarts the timer. Example: 10 rows with
     * lastVisiblePosition 9 and the window passed triggers a reload. If the window has not passed,
     * nothing happens and the next tick checks again.
     */
    fun isBottom() {
        if (mWinListAdapter == null || mWinListAdapter!!.count == 0 ||
                !isViewShow) {
            return
        }
        val isTimeOver = DateFormatUtils.isExceedTime(startWinListTime)
        if (isTimeOver) {
            startWinListTime = System.currentTimeMillis()//startWinList 倒数完，重新存储时间
        }
        if (view!!.findViewById<ListView>(R.id.win_listview).lastVisiblePosition == mWinListAdapter!!.count - 1) {
            //滚动到了最后一条
            if (isTimeOver) {
                view!!.findViewById<ListView>(R.id.win_listview).setSelection(0)
                cancelTimer()
                presenter.getUserWin()
            }
        }
    }

    override fun isActive(): Boolean {
        return !activity.isFinishing
    }

    /**
     * Constructs the presenter with this view. The instance is not stored here; this.presenter is
     * assigned in setPresenter.
     */
    override fun initPresenter() {
        HomePresenter(this)
    }

    /**
     * Clears the online/offline flags so getNoticeApp may show one app notice again for each flag.
     * It skips fetching the sort order when the user has edited it locally, then fires the banner,
     * game, electronic-game, hot-list and system-notice requests whose results arrive through the
     * refresh* callbacks.
     */
    override fun setPresenter(presenter: HomeContract.Presenter?) {
        Preference.spSetBoolean("online",false)//初始化获取网络通告状态
        Preference.spSetBoolean("offline",false)
        this.presenter = checkNotNull(presenter)
        if(!Preference.spGetBoolean("isEditSort",false))presenter.getSortData()
        presenter.getSystemBanner()
        presenter.getHomeHotGameList()
        presenter.getGameDz("1")
        presenter.getHotGameList("")
        presenter.getSysNotice()
    }

    override fun getLayoutResouceId() = R.layout.fragment_home

    /**
     * Shows cached system notices. Only a non-empty list is passed on, because refreshSysNotice
     * reads element 0 without a check.
     */
    private fun loadSysNoticeCacheDatas(){
        var json: String? = ""
        json = JsonFile.readJson(JsonFile.GET_SYSNOTICE)
        if (!TextUtils.isEmpty(json)) {
            val list = CacheUtils.jsonToArrayList(json, HomeNoticeBean::class.java)
            if (list?.isNotEmpty() == true) {
                refreshSysNotice(list)
            }
        }
    }

    /**
     * Same as the notice cache but for winners. Only a non-empty cached list reaches
     * refreshUserWin.
     */
    fun loadWinsCacheDatas(){
        var json: String? = ""
        json = JsonFile.readJson(JsonFile.GET_WINLIST)
        if (!TextUtils.isEmpty(json)) {
            val list = CacheUtils.jsonToArrayList(json, HomeNoticeBean::class.java)
            if (list?.isNotEmpty() == true) refreshUserWin(list)
        }
    }

    /**
     * EventBus registration runs on every call. The rest is one-time setup that creates the
     * backing lists before any adapter or presenter callback needs them.
     */
    override fun initView() {

        EventBus.getDefault().run {
            if (!isRegistered(this@HomeFragment)) {
                this.register(this@HomeFragment)
            }
        }
        if (!isFristLoad ) return
        // Example: a 1440 px screen at density 3.5 gives dip(33) = 116, so (1440 - 116) / 5 = 264
        // px per tab.
        width = (resources.displayMetrics.widthPixels - activity.dip (33)) / 5
        LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT).let {
             view!!.findViewById<RelativeLayout>(R.id.home_hot_tab1).layoutParams = it
        }

        startWinListTime = System.currentTimeMillis()
        isFristLoad = false
        tabTag = SORT_TAG_RM

        mSpeciesDatas = ArrayList() //游戏列表
        mGameDZTempDatas = ArrayList() //电子游戏列表
        mGameDZDatas = LinkedHashMap() //电子游戏数据

        mWinLists = ArrayList()//用户中奖数据
        noticeLists = ArrayList() //系统公告数据
        bannerLists = ArrayList()

        // Layout managers and decorations are installed before the adapters are attached. Each
        // adapter wraps the same list instance that refreshGameData later clears and refills.
        setRecyclerviewData()
        mHomeHotAdapter = HomeHotAdapter(mActivity,mSpeciesDatas!!)
        view!!.findViewById<RecyclerView>(R.id.gameRecyGame).adapter = mHomeHotAdapter
        setRecyclerviewDZData()//电子
        mHomeGameDZAdapter = HomeGameDZAdapter(mActivity,mGameDZTempDatas!!)
        view!!.findViewById<RecyclerView>(R.id.gameRecyDZGame).adapter = mHomeGameDZAdapter

        view!!.findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader())
        mWinListAdapter = HomeWinListAdapter(mActivity, mWinLists!!)
        view!!.findViewById<ListView>(R.id.win_listview).adapter = mWinListAdapter

        // Resource id 0 clears the left image. refreshUserPrice later sets it from the user flag.
        view!!.findViewById<TitleBar>(R.id.main_titlebar).leftImg.setImageResource(0)
        view!!.findViewById<View>(R.id.v_seize).setOnClickListener {
            MainClickEvents.clickWinList(mActivity)
        }
        view!!.findViewById<ImageView>(R.id.home_chat).setOnClickListener {
            MainClickEvents.clickChatRoom(mActivity)
        }

        // The banner starts with a one-item list. refreshBanner swaps in real image URLs later
        // through update.
        view!!.findViewById<Banner>(R.id.banner).setImages(arrayListOf("aaaa"))
        view!!.findViewById<Banner>(R.id.banner) .start()
        //缓存或线加载本地图片
        var banners = HomeCommutils.getCacheBanners()
        if (banners?.isNotEmpty() == true) refreshBanner(banners, false)
        var gameLists = HomeCommutils.getCacheGameLists()
        if (gameLists?.isNotEmpty() == true) refreshGameList(gameLists, false)
        Glide.with(mActivity)
            .load(getOssImageVHoldUrl("main","no","/remen.png"))
            .error(R.mipmap.remen)
            .into(view!!.findViewById<ImageView>(R.id.left_hot_gif))
        initHomeLogo()
        // The red-book icon is hidden when the gift setting is empty or "0".
        if (getEventGift().isNullOrEmpty() || getEventGift() == "0")
            view!!.findViewById<ImageView>(R.id.mImgHomeRedBook).visibility = View.GONE
        // The chat icon appears only when the talking setting is exactly "1". It loads the
        // configured picture and falls back to the bundled OSS image if that load fails.
        if (!getTalkingOn().isNullOrEmpty() && getTalkingOn() == "1"){
            view!!.findViewById<ImageView>(R.id.home_chat).visibility = View.VISIBLE
            setGlideBgDrawble(context,getTalkingPic(),{
                view!!.findViewById<ImageView>(R.id.home_chat).setImageDrawable(it)
            },{
                view!!.findViewById<ImageView>(R.id.home_chat).setGlideOssBgDrawble("main","/chatroom.png", R.mipmap.chatroom)
            })
        }

        // An empty tag makes the title-bar refresh call the tag-less getUserPice until loginDZYX
        // stores a game tag.
        Preference.spSetString( "hot_dz_refresh_tag","")
        FloatDragView.addFloatDragView(mActivity, view!!.findViewById<ImageView>(R.id.mImgHomeRedBook))//添加拖拽事件
        view!!.findViewById<View>(R.id.home_hot_tab1_line)?.let { setViewDefaultColor(it) }
        view!!.findViewById<TextView>(R.id.home_hot_tab1_tv)?.setDefaultColor()
        // Read once per first load. isLogin and the title-bar click handlers use this cached
        // value.
        isQuickOpen =  isQuickRegOpen()
        initGuideDialog()

  }

    private var imageView: ImageView? = null

    /*标题栏中间显示首页logo*/
    private fun initHomeLogo(){
        if (imageView == null) imageView = ImageView(mActivity)
        imageView!!.drawable
        val logo = getHomeLogo()
        if (TextUtils.isEmpty(logo)) return
        view!!.findViewById<TitleBar>(R.id.main_titlebar).setTitleCenterViewVisible(View.VISIBLE)
        val params = RelativeLayout.LayoutParams(activity.dip( 145),activity.dip(32))
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        view!!.findViewById<TitleBar>(R.id.main_titlebar).addTitleCenterView(imageView!!, params)
        Glide.with(context).load(logo).into(imageView)
        view!!.findViewById<TitleBar>(R.id.main_titlebar).setTitleText("")
    }

    /*启动定时器 （用于刷新中奖列表动画）*/
    private fun startTimer() {
        if (timer == null) timer = Timer()
        if (task == null) {
            task = object : TimerTask() {
                override fun run() {
                    // 需要做的事:发送消息
                    val message = Message()
                    message.what = 109
                    mHandler.sendMessage(message)
                }
            }
        }
        timer!!.schedule(task, 1000, 1000)
    }

    /*停止定时器*/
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

    private fun cancelTimerRed() {
        if (timerRed != null) {
            timerRed!!.cancel()
            timerRed = null
        }
        if (timeTaskRed != null) {
            timeTaskRed!!.cancel()
            timeTaskRed = null
        }
    }

    /*功能事件初始化*/
    override fun initEvents(){
        view!!.findViewById<AutoScrollTextView>(R.id.tv_notice).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.home_hot_tab1).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.home_hot_tab1).tag = SORT_TAG_RM
        view!!.findViewById<RelativeLayout>(R.id.rl_event).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_withdraw).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_betting_record).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_help).setOnClickListener(this)

        mHomeHotAdapter!!.setOnItemClickListener(this)
        // When logged in, tapping the right title text refreshes the balance, passing the last
        // game tag stored by loginDZYX if there is one. When logged out it opens quick
        // registration if enabled, otherwise the user plugin's register screen.
        view!!.findViewById<TitleBar>(R.id.main_titlebar).setOnRightTextClick{
            if (LoginUtil.isLogin()) {
                val hot_dz_refresh_tag = Preference
                    .spGetString("hot_dz_refresh_tag","")
                if (hot_dz_refresh_tag.isNullOrEmpty()) {
                    presenter.getUserPice()
                } else {
                    presenter.getUserPice(hot_dz_refresh_tag)
                }
                return@setOnRightTextClick
            }
            if (isQuickOpen){
                toQuickRegister()
            } else {
                RePlugin.startActivity(mActivity, RePlugin.createIntent("co.galrilor.android.plugin.user", "com.galrilor.android.plugin.user.regist.RegisterActivity"))
            }
        }
        // Ignored when logged in. Example: with quick registration on and no stored uid, the tap
        // opens the register screen; with a uid present, it opens the login screen.
        view!!.findViewById<TitleBar>(R.id.main_titlebar).setOnLeftTextClick{
            if ( LoginUtil.isLogin() ) return@setOnLeftTextClick
            val activityStr = if (isQuickOpen && getUserUid().isEmpty()) {
                "regist.RegisterActivity"
            } else{ "login.LoginActivity" }
           RePlugin.startActivity(mActivity, RePlugin.createIntent("co.galrilor.android.plugin.user", "com.galrilor.android.plugin.user."+activityStr))
        }
        // With a red envelope pending, the tap claims it once until refreshUserPrice re-arms
        // isBeingRequested. Otherwise it opens personal messages.
        view!!.findViewById<TitleBar>(R.id.main_titlebar).setOnLeftImageClick{
            if(isShowRedBook) {
                if (isBeingRequested) {
                    isBeingRequested = false
                    presenter.getUserAddPrice()
                }
            }else {
                isBeingRequested = true
                MainClickEvents.clickPersonalMsg(mActivity)
            }
        }
        //banner点击事件
        view!!.findViewById<Banner>(R.id.banner) .setOnBannerListener {
            if (!bannerDataIsNotNull) {
                presenter.getSystemBanner()
                return@setOnBannerListener
            }
            if (bannerLists == null || bannerLists!!.isEmpty() || it >= bannerLists!!.size) {
                return@setOnBannerListener
            }
            val bean = bannerLists!![it]
            clickBanner(bean,mActivity,mGameDZDatas,hotItemDatas,false)
        }
        // The retry view reloads the hot list only on non-DZ tabs while no game data has arrived.
        view!!.findViewById<RelativeLayout>(R.id.gameListNotData).setOnClickListener {
            if (tabTag == SORT_TAG_DZ) return@setOnClickListener
            if (hotItemDatas == null && view!!.findViewById<RelativeLayout>(R.id.gameListNotData).visibility == View.VISIBLE) {
                when {
                    tabTag == SORT_TAG_DZ -> presenter.getGameDz("1")
                    else -> presenter.getHotGameList("")
                }
            }
        }
        view!!.findViewById<ImageView>(R.id.mImgHomeRedBook) .setOnClickListener {
            RePlugin.startActivity(mActivity,Intent(),
                "co.galrilor.android.plugin.redbag","co.galrilor.android.plugin.redbag.activity.RedbagActivity")
        }
        view!!.findViewById<LinearLayout>(R.id.llHomeSort) .setOnClickListener {
            val intent = Intent(mActivity, ChannelHomeActivity::class.java).apply {
                putExtra("sort_key", SP_SORT_TAG)
            }
            startActivity(intent)
        }
        // On first run, the default tab order is the seven tags joined by "#". refreshSortUI then
        // builds the tab row from it.
        val sortStr = Preference.spGetString(SP_SORT_TAG, "")
        if(sortStr.isNullOrEmpty()){
            val sb = StringBuilder()
                sb.append(SORT_TAG_CP).append("#")
                .append(SORT_TAG_QP).append("#")
                .append(SORT_TAG_BY).append("#")
                .append(SORT_TAG_DZ).append("#")
                .append(SORT_TAG_SX).append("#")
                .append(SORT_TAG_TY).append("#")
                .append(SORT_TAG_SM)
            Preference.spSetString(SP_SORT_TAG, sb.toString())
        }
        refreshSortUI()
    }

    /**
     * Vertical list for the DZ, QP and SX tabs. Nested scrolling is off so the enclosing scroll
     * container moves the page.
     */
    private fun setRecyclerviewDZData(){
        view!!.findViewById<RecyclerView>(R.id.gameRecyDZGame).itemAnimator = DefaultItemAnimator()
        var mLayoutManager = object : LinearLayoutManager(mActivity) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        mLayoutManager.isAutoMeasureEnabled = true
        view!!.findViewById<RecyclerView>(R.id.gameRecyDZGame).layoutManager = mLayoutManager
        view!!.findViewById<RecyclerView>(R.id.gameRecyDZGame).setHasFixedSize( true)
        view!!.findViewById<RecyclerView>(R.id.gameRecyDZGame).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.gameRecyDZGame).addItemDecoration(DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL))
    }

    /**
     * Three-column grid for the tabs that refreshGameData routes to the hot adapter.
     */
    private fun setRecyclerviewData() {
        view!!.findViewById<RecyclerView>(R.id.gameRecyGame).itemAnimator = DefaultItemAnimator()
        var mLayoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        mLayoutManager.isAutoMeasureEnabled = true
        view!!.findViewById<RecyclerView>(R.id.gameRecyGame).layoutManager = mLayoutManager
        view!!.findViewById<RecyclerView>(R.id.gameRecyGame).setHasFixedSize( true)
        view!!.findViewById<RecyclerView>(R.id.gameRecyGame).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.gameRecyGame).addItemDecoration(ColorDividerItemDecoration())
    }

    /**
     * The winners timer starts here only on the first resume. Login state, notice scroll, banner
     * autoplay and the shake timer (when a red envelope is pending) are restored on every resume,
     * and the remote-config images are reapplied by calling eventString directly.
     */
    override fun onResume() {
        super.onResume()
        isViewShow = true
        if (fragmentIsFirstShow) {
            fragmentIsFirstShow = false
            cancelTimer()
            startTimer()
        }
        isLogin()
        startScrollSysNotice()
        view!!.findViewById<Banner>(R.id.banner)?.startAutoPlay()
        if (isShowRedBook) {
            cancelTimerRed()
            startRedStateTimer()
        }
        eventString(MainConf.oss_enent_key)
    }

    /**
     * Restarts the marquee only after refreshSysNotice has initialised it.
     */
    private fun startScrollSysNotice() {
        if (isLoadNotice && view!!.findViewById<AutoScrollTextView>(R.id.tv_notice) != null) {
            view!!.findViewById<AutoScrollTextView>(R.id.tv_notice).startScroll()
        }
    }

    private fun getNotDataWinList() {
        if (!isLoadWin) {
            presenter.getUserWin()
        }
    }

    /**
     * Unlike onResume, this always restarts the winners timer. It also retries winners if none
     * loaded and refetches system notices.
     */
    override fun onFragmentResume() {
        isViewShow = true
        cancelTimer()
        startTimer()
        isLogin()
        getNotDataWinList()
        startScrollSysNotice()
        getFragmentShowNoticeData()
    }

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

    /*判断是否登录状态*/
    @SuppressLint("SetTextI18n")
    private fun isLogin() {
        if (LoginUtil.isLogin()) {
            HomeLoginUtils.loginUserIsIdentical(mActivity)
            view!!.findViewById<TitleBar>(R.id.main_titlebar).
                setRightText( HomeCommutils.setTextForHtml("¥:<font color=\"#FFF45C\">" + getStringOutE("" + getUserPrice()) + "</font>")!!)
            view!!.findViewById<TitleBar>(R.id.main_titlebar).rightTextview.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(mActivity, R.mipmap.refresh), null)
            view!!.findViewById<TitleBar>(R.id.main_titlebar).rightTextview.compoundDrawablePadding = 5
            if (presenter != null) {
                val flushPriceTimeStr = Preference.spGetString("flushPriceTime","")
                val inCurrentTime = System.currentTimeMillis()
                if (flushPriceTimeStr.isNullOrEmpty() || isOverstep(flushPriceTimeStr.toLong(),inCurrentTime, TIME_30)) {
                    Preference.spSetString("flushPriceTime",inCurrentTime.toString())
                    presenter.getUserPice()
                }
            }
            view!!.findViewById<TitleBar>(R.id.main_titlebar).setLeftImageVisible(View.GONE)
            view!!.findViewById<TitleBar>(R.id.main_titlebar).setLeftTextVisible(View.GONE)
            view!!.findViewById<TitleBar>(R.id.main_titlebar).setLeftText("")
            if (getUserTest() == "2" && Preference
                    .spGetBoolean("isTestUserShow",true)) {
                oneKeyReg(mActivity)
                Preference.spSetBoolean("isTestUserShow",false)
            }
        } else {
            view!!.findViewById<TitleBar>(R.id.main_titlebar).setLeftTextVisible(View.VISIBLE)
            if (isQuickOpen){
                view!!.findViewById<TitleBar>(R.id.main_titlebar).setLeftText("登录/注册")
                view!!.findViewById<TitleBar>(R.id.main_titlebar).setRightText("快速登录")
            }
            else {
                view!!.findViewById<TitleBar>(R.id.main_titlebar).setLeftText("登录")
                view!!.findViewById<TitleBar>(R.id.main_titlebar).setRightText("注册")
            }
            view!!.findViewById<TitleBar>(R.id.main_titlebar).setLeftImageVisible(View.GONE)
            Preference.spSetBoolean("isTestUserShow",true)
            view!!.findViewById<TitleBar>(R.id.main_titlebar).rightTextview.setCompoundDrawablesWithIntrinsicBounds(null, null,
                null, null)
        }
    }


    /**
     * Stops the marquee, banner and both timers. isViewShow is left unchanged here.
     */
    override fun onStop() {
        super.onStop()
        view!!.findViewById<AutoScrollTextView>(R.id.tv_notice).stopScroll()
        if( view!!.findViewById<Banner>(R.id.banner) != null )
            view!!.findViewById<Banner>(R.id.banner) .stopAutoPlay()
        cancelTimer()
        cancelTimerRed()
    }

    /*刷新主页banner*/
    override fun refreshBanner(bannerList:List<HomeNoticeBean>, isRequest:Boolean) {
        val list = ArrayList<String>()
        bannerLists!!.clear()
        bannerLists!!.addAll(bannerList)
        for (bean in bannerList) {
            list.add(bean.banner)
        }
        bannerDataIsNotNull = list.size > 0
        view!!.findViewById<Banner>(R.id.banner).update(list)
        if (isRequest) presenter.getUserWin()
    }
    /*刷新主页banner结束*/

    override fun getOtherUserWin() {
        presenter.getUserWin()
    }

    /*刷新游戏列表*/
    override fun refreshGameList(gameList: List<HomeSpeciesBean>,isRequest:Boolean) {
        if (hotItemDatas == null) hotItemDatas = LinkedHashMap()
        hotItemDatas!!.putAll(HomeCommutils.getHomeHotItemDatas(gameList))
        refreshGameData()
        if (isRequest) presenter.getWelcomeIcon()
    }

    /*请求欢迎页图片*/
    override fun getOtherWelcomeIcon() {
        presenter.getWelcomeIcon()
    }

    /*刷新获奖列表*/
    override fun refreshUserWin(userWinList: List<HomeNoticeBean>) {
        if (mWinLists != null) mWinLists!!.clear()
        mWinLists!!.addAll(userWinList)
        mWinListAdapter!!.notifyDataSetChanged()
        cancelTimer()
        startTimer()
        isLoadWin = true
    }

    /*获取不到中奖列表数据*/
    override fun refreshNotWinDataState() {
        isLoadWin = false
    }

    /**
     * Expects at least one element. An empty first content shows a fixed text even when later
     * items have content. Otherwise all decoded contents are joined with wide spaces for the
     * marquee. A "##"-joined copy is saved for other screens. Example: contents A and B give
     * "A##B".
     */
    override fun refreshSysNotice(sysNoticeList: List<HomeNoticeBean>) {
        noticeLists!!.clear()
        noticeLists!!.addAll(sysNoticeList)
        val bean = sysNoticeList[0]
        val builder = StringBuilder()
        if (TextUtils.isEmpty(bean.content)) {
            view!!.findViewById<AutoScrollTextView>(R.id.tv_notice).setText("暂无公告")
        } else {
            for (index in 0 until sysNoticeList.size) {
                builder.append(Decode.decode(sysNoticeList[index].content))
                builder.append("                      ")
            }
            view!!.findViewById<AutoScrollTextView>(R.id.tv_notice).setText(builder.toString())
        }
        view!!.findViewById<AutoScrollTextView>(R.id.tv_notice).init(mActivity.windowManager)
        view!!.findViewById<AutoScrollTextView>(R.id.tv_notice).startScroll()
        isLoadNotice = true
        getNoticeApp()
        val sBuilder = StringBuilder()
        for (index in 0 until sysNoticeList.size) {
            val item = sysNoticeList[index]
            when {
                index == sysNoticeList.size - 1 -> sBuilder.append(Decode.decode(item.content))
                else -> sBuilder.append(Decode.decode(item.content)).append("##")
            }
        }
        Preference.spSetString("HomeSysNotice",sBuilder.toString())
    }

    override fun refreshNotSysNoticeDataState() {
        isLoadNotice = false
    }

    /**
     * Logged-in non-test users ask for type 1 and logged-out users for type 2. Each asks only
     * while its flag is unset, and refreshNoticeApp sets the flag, so one notice shows per
     * setPresenter reset.
     */
    private fun getNoticeApp() {
        if (LoginUtil.isLogin()) {
            if (getUserTest() != "2" &&
                !Preference.spGetBoolean("online")) {
                presenter.getNoticeApp(1)
            }
        } else {
            if (!Preference.spGetBoolean("offline")) {
                presenter.getNoticeApp(2)
            }
        }
    }

    override fun getOtherSysNotice() {
        getNoticeApp()
    }

    /**
     * Content is decoded only when it is purely ASCII letters and digits. Any exception while
     * building the dialog is dropped so a bad notice cannot break the screen.
     */
    override fun refreshNoticeApp(noticeAppBean: HomeNoticeBean,isOnLine: Int) {
        if (!noticeAppBean.content.isNullOrEmpty() &&
            noticeAppBean.content.matches("^[a-zA-Z0-9]+$".toRegex())) {
            noticeAppBean.content = Decode.decode(noticeAppBean.content)
        }
        if (isOnLine == 1)  Preference.spSetBoolean("online",true) else Preference.spSetBoolean("offline",true)
        try {
            initDialog(noticeAppBean)
        } catch (e: Exception) {}
    }

    /*刷新用户金额*/
    @SuppressLint("SetTextI18n")
    override fun refreshUserPrice(price: String, userFlag: Int ,lastGetPrice:String) {
        if (LoginUtil.isLogin()) {
            LoginUtil.setCacheValue("User-price",price)
            view!!.findViewById<TitleBar>(R.id.main_titlebar).setRightText( HomeCommutils.setTextForHtml("¥:<font color=\"#FFF45C\">" + getStringOutE("" + price ) + "</font>")!!)
            if (!TextUtils.isEmpty(lastGetPrice))  LoginUtil.setCacheValue("User-last_get_price",lastGetPrice)
            view!!.findViewById<TitleBar>(R.id.main_titlebar).setLeftImageVisible( View.VISIBLE)
            val isRed = MsgStateUtils.isShowNoticeState(userFlag, MsgStateUtils.STATE_RED_ENVELOPES)
            isBeingRequested = true
            if (isRed) {
                isShowRedBook = true
                view!!.findViewById<TitleBar>(R.id.main_titlebar).leftImg.run {
                    setGlideOssBgDrawble("main","/home_add_prize.png", R.mipmap.home_add_prize)
                }
                cancelTimerRed()
                startRedStateTimer()
            } else {
                isShowRedBook = false
                cancelTimerRed()
                shakeAmin?.let {
                    it.cancel()
                }
                val isPsd = MsgStateUtils.isShowNoticeState(userFlag, MsgStateUtils.STATE_PERSON_MSG)
                if (isPsd) {
                    view!!.findViewById<TitleBar>(R.id.main_titlebar).leftImg.run {
                        setGlideOssBgDrawble("main","/red_msg.png", R.mipmap.red_msg)
                    }
                } else {
                    view!!.findViewById<TitleBar>(R.id.main_titlebar).leftImg.run {
                        setGlideOssBgDrawble("main","/home_personal_msg.png", R.mipmap.home_personal_msg)
                    }
                }
            }
        }
    }

    /**
     * msg 0 with data shows the JSON prize dialog. A non-zero msg shows param as plain text. msg 0
     * with empty data shows nothing.
     */
    override fun refreshUserAddPrice(msg: Int,param: String,data: String) {
            if (msg == 0 && !TextUtils.isEmpty(data)) {
                showHomeAddPrice(data,0)
            }else if (msg != 0) {
                showHomeAddPrice(param,1)
            }
    }

    /*刷新主页欢迎图标*/
    override fun refreshWelcomeIcon(bannerList: List<HomeNoticeBean>) {
        if (bannerList.isNotEmpty()) {
            val urlImg = bannerList[0].banner
            if (Preference.spGetString("WelcomeUrl", "1") != urlImg) {
                ImageLoader.loadImageSimpleTarget(context, urlImg, object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                        if (resource != null) Preference.spSetString("WelcomeUrl", urlImg)
                        BitmapCache.saveBitmapToLocal(mActivity, "start_img", resource, 40)
                    }
                })
            }
        }
    }

    /*展示领奖弹窗*/
    private fun showHomeAddPrice(content:String, type:Int){
        val dialog = BxDialog(mActivity, R.style.LoadingDialog).loadLayout(R.layout.dialog_sxgift_layout)
        dialog!!.setGCCanceledOnTouchOutside(true)
        val tv_price = dialog.findViewById(R.id.mTvPrice) as TextView?
        val tv_desc = dialog.findViewById(R.id.mTvDescribe) as TextView?
        val tv_confirm = dialog.findViewById(R.id.mTvConfirm) as TextView?
        when (type){
            0 -> {
                try {
                    val jsonObj = JSONObject(content)
                    val model = jsonObj.optString("model")
                    val price = jsonObj.optString("price")
                    val title = jsonObj.optString("title")
                    val model_info = if (model == "1") "代金券" else "现金红包"
                    tv_price!!.text =  HomeCommutils.setTextForHtml("获得<font color=\"#e33939\"><big>"+ price + "</big></font>元"+model_info+"请注意查收!")
                    tv_desc!!.text = title
                } catch (e: Exception) {
                }
            }
            1 -> tv_price!!.text = content
        }
        tv_confirm!!.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) { presenter.getUserPice() }
        })
        dialog.show()
    }

    override fun showError(message: String) {
        ToastUtils.show(message)
    }

    /**
     * Matches v by identity against views looked up at click time.
     */
    override fun onClick(v: View?) {
        when (v) {
            view!!.findViewById<RelativeLayout>(R.id.home_hot_tab1) -> {
                val tag = v!!.tag
                setTabSelectState(tag as String,v)
            }
            view!!.findViewById<RelativeLayout>(R.id.rl_event) -> MainClickEvents.clickMovable(mActivity)// 活动
            view!!.findViewById<RelativeLayout>(R.id.rl_withdraw) -> MainClickEvents.clickRecharge(mActivity)// 充值
            view!!.findViewById<RelativeLayout>(R.id.rl_betting_record) -> MainClickEvents.clickDrawing(mActivity)// 提现
            view!!.findViewById<RelativeLayout>(R.id.rl_help) -> MainClickEvents.clickCustomerService(mActivity)// 客服
            view!!.findViewById<AutoScrollTextView>(R.id.tv_notice) -> {
                if (noticeLists != null && noticeLists!!.size > 0) {
                    val json = Gson().toJson(noticeLists)
                    MainClickEvents.clickNoticeDetails(mActivity,json)
                } else {
                    ToastUtils.show("暂无公告")
                }
            }
        }
    }

    /**
     * Does nothing until some game list has arrived. On the DZ tab the winners block is hidden;
     * other tabs show it and restart the winners timer.
     */
    private fun setTabSelectState(selectTag:String, view: View){
        if (hotItemDatas == null) return
        setTabDefaultStyle()
        setSelectStyle(view)
        tabTag = selectTag
        refreshGameData()
        if (SORT_TAG_DZ == tabTag) {
            this.view!!.findViewById<RelativeLayout>(R.id.rl_win_layout)?.visibility = View.INVISIBLE
        } else {
            this.view!!.findViewById<RelativeLayout>(R.id.rl_win_layout)?.visibility = View.VISIBLE
            cancelTimer()
            startTimer()
        }
    }

    /**
     * Resets tab1 to its unselected look and lets setSortLayoutStyle reset the dynamic tab row.
     */
    private fun setTabDefaultStyle(){
        view!!.findViewById<TextView>(R.id.home_hot_tab1_tv)
            .setTextColor(Color.parseColor("#3d3d3d"))
        view!!.findViewById<View>(R.id.home_hot_tab1_line).visibility = View.GONE
        setSortLayoutStyle(view!!.findViewById<LinearLayout>(R.id.mLLSortRoot))
    }

    /*游戏列表点击事件*/
    override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
        if (mSpeciesDatas != null && mSpeciesDatas!!.size > 0 && mSpeciesDatas!!.size - 1 >= position && position >= 0) {
            val bean = mSpeciesDatas!![position]
            if (bean.isMore) {
                MainClickEvents.clickMoreGameLists(mActivity )
            } else {
                if (bean.enable == "2" && bean.type != "3") {
                    ToastUtils.show("该彩种正在维护!")
                    return
                }
                if (tabTag == SORT_TAG_BY) {
                    loginDZYX(bean)
                    return
                }
                if("3" == bean.type){
                    if ("1" != bean.enable && bean.type != "3") {
                        ToastUtils.show("该彩种正在维护!")
                        return
                    }
                    if (!LoginUtil.isLogin()) {
                        HomeCommutils.showLoginDialog(mActivity)
                        return
                    }
                    MainClickEvents.clickDZYXChange(mActivity,bean,bean.pt_name,true)
                }else {
                    //热门行
                    MainClickEvents.clickGamePopular(mActivity,bean,this)
                }
            }
        }
    }

    /*登录子游戏*/
    fun loginDZYX(bean: HomeSpeciesBean) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        LoadingView.init(mActivity)
        LoadingView.show()
        var idTagKey = bean.id_tag_key
        if (idTagKey.isNullOrEmpty()) {
            idTagKey = bean.gameid
        }
        if (!bean.type.isNullOrEmpty() && bean.type == "7") {
            LoadingView.dismiss()
            MainClickEvents.jumpToLotteryBuyu(mActivity)
        } else {
            presenter?.getEleLogin(bean, bean.tag ,idTagKey ,bean.type)
        }
        Preference.spSetString("hot_dz_refresh_tag",bean.tag)
    }

    /*开启红包状态定时器*/
    private fun startRedStateTimer() {
        if (timerRed == null) {
            timerRed = Timer()
        }
        if (timeTaskRed == null) {
            timeTaskRed = object : TimerTask() {
                override fun run() {
                    mHandler.post {
                        if (shakeAmin == null) initShakeAnim()
                        if (shakeAmin?.isRunning == false) shakeAmin?.start()
                    }
                }
            }
        }
        timerRed!!.schedule(timeTaskRed, 0, 200)
    }

    /**
     * repeatCount 2 plays the shake three times per start.
     */
    fun initShakeAnim() {
        shakeAmin = ShakeAminUtil.tada(view!!.findViewById<TitleBar>(R.id.main_titlebar).leftImg)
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

    /**
     * Strips brackets and quotes from the favourites array. Example: ["5","9"] becomes 5 and 9.
     * The cached game list is sorted off the main thread with favourites first, and the sort is
     * stable, so games 1,5,7,9 become 5,9,1,7. refreshGameList then runs on the UI thread. Parse
     * errors are swallowed.
     */
    override fun refreshUserHobbyUI(result: String) {
        var favoritesName = ""
        try {
            if (!result.isEmpty()){
                val obj = JSONObject(result)
               val favoritesBean =  obj.optJSONArray("data")
                if (favoritesBean != null){
                    if (favoritesBean.length()>0) {
                        favoritesName =  favoritesBean.toString()
                        if (favoritesName.isNotEmpty() and favoritesName.contains("[") ||favoritesName.contains("]")) {
                            favoritesName = favoritesName.replace("[", "").replace("]", "")
                        }
                    }
                }
            }
            val resultList = HomeCommutils.getCacheGameLists()
            if (favoritesName.isNotEmpty() &&resultList?.isNotEmpty() == true ) {
                //线程任务
                ThreadPoolUtils.execute(Runnable {
                    val hobbies = favoritesName.replace("\"", "").split(",")
                    val sortedList = resultList.sortedByDescending { hobbies.contains(it.game_id) }
                    mActivity.runOnUiThread { refreshGameList(sortedList, false) }
                })
            }
        }catch (e: Exception){

        }
    }

    /**
     * Shown once: the preference is cleared before the guide opens, highlighting the left title
     * image and the notice line.
     */
    private fun initGuideDialog() {
        if (!Preference.spGetBoolean("mainFirstGuide",true)) return
        Preference.spSetBoolean("mainFirstGuide",false)
        val guideDialog = HighLightGuideView.builder(mActivity, false)
            .addHighLightGuidView(view!!.findViewById<TitleBar>(R.id.main_titlebar).leftImg, "个人消息")
            .addHighLightGuidView(view!!.findViewById<AutoScrollTextView>(R.id.tv_notice),"公告信息")
        guideDialog.show()
        guideDialog.setOnDismissListener(HomeFragmentGuideDismissListener(Ref.ObjectRef<HighLightGuideView?>().apply { element = guideDialog }))
    }

    override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }

    /**
     * After login succeeds, the title bar is refreshed and favourites are requested, which leads
     * to refreshUserHobbyUI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noticeLoginSuccState(data : OssResult) {
        isLogin()
        presenter.getUserHobby()
    }

    /**
     * Also called from onResume with the config key. That key reapplies default colours and remote
     * images. The other keys refresh login UI or start quick registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventString(data: String) {
        if (data == MainConf.oss_enent_key) {
            view!!.findViewById<TextView>(R.id.mTvCZ).setDefaultColor()
            view!!.findViewById<TextView>(R.id.mTvTX).setDefaultColor()
            view!!.findViewById<TextView>(R.id.mTvHD).setDefaultColor()
            view!!.findViewById<TextView>(R.id.mTvKF).setDefaultColor()
            view!!.findViewById<TitleBar>(R.id.main_titlebar)?.onRefresh()
            view!!.findViewById<ImageView>(R.id.chongzhi).run{
                setGlideOssBgDrawble("main","/home_chongzhi.png", R.mipmap.home_chongzhi)
            }
            view!!.findViewById<ImageView>(R.id.tixian).run{
                setGlideOssBgDrawble("main","/home_tixian.png", R.mipmap.home_tixian)
            }
            view!!.findViewById<ImageView>(R.id.youhui).run{
                setGlideOssBgDrawble("main","/home_youhui.png", R.mipmap.home_youhui)
            }
            view!!.findViewById<ImageView>(R.id.kefu).run{
                setGlideOssBgDrawble("main","/home_kefu.png", R.mipmap.home_kefu)
            }
            view!!.findViewById<ImageView>(R.id.mImgHomeRedBook).run{
                setGlideOssBgDrawble("main","/home_redbook.png", R.mipmap.home_redbook)
            }
        }else if( data == MainConf.fresh_login_ui ){
            isLogin()
        } else if (data == MainConf.open_fase_reg) {
            toQuickRegister()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noticeSortSuccState( channel: Channel) {
        refreshSortUI()
    }

    /**
     * Rebuilds the tab row from the "#" list. Example: "a#b#c" gives three tabs of width px, each
     * tagged and wired to setTabSelectState. The hot tab is selected afterwards in every case.
     */
    private fun refreshSortUI(){
        val sortStr  = Preference.spGetString(SP_SORT_TAG, "")
        if (!sortStr.isNullOrEmpty()){
            var sortList =  sortStr.split("#")
            if (sortList.isNotEmpty()) {
                view!!.findViewById<LinearLayout>(R.id.mLLSortRoot).removeAllViews()
                for (sort in sortList){
                    var itemView = View.inflate(mActivity, R.layout.item_sort_view, null)
                    val linearParams = LinearLayout
                        .LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
                    var sortView = itemView.findViewById<TextView>(R.id.home_hot_tab_tv)
                    itemView.tag = sort
                    sortView.text = getHotText(sort)
                    itemView.setOnClickListener { setTabSelectState(sort,itemView) }
                    view!!.findViewById<LinearLayout>(R.id.mLLSortRoot).addView(itemView, linearParams)
                }
            }
        }
        this.tabTag = SORT_TAG_RM
        setTabSelectState(tabTag!!,view!!.findViewById<RelativeLayout>(R.id.home_hot_tab1))
    }

    override fun dismissLoading(param: String){
        LoadingView.dismiss()
        if(param.isNotEmpty() && param.length >0 ) ToastUtils.show(param)
    }

    /*处理全部电子游戏数据*/
    override fun refreshGameDzUI(gameList: List<HomeSpeciesBean>) {
        this.mGameDZDatas?.clear()
        this.mGameDZDatas?.put(SORT_TAG_DZ, ArrayList()) //存放电子游戏数据
        this.mGameDZDatas?.put(SORT_TAG_QP, ArrayList())
        this.mGameDZDatas?.put(SORT_TAG_BY, ArrayList())
        this.mGameDZDatas?.put(SORT_TAG_SX, ArrayList())
        for(index in 0 until gameList.size){
             val bean = gameList[index]
            when (bean.type) {
                "1" -> mGameDZDatas?.get(SORT_TAG_DZ)?.add(bean)
                "2" -> mGameDZDatas?.get(SORT_TAG_QP)?.add(bean)
                "3" -> mGameDZDatas?.get(SORT_TAG_BY)?.add(bean)
                "4" -> mGameDZDatas?.get(SORT_TAG_SX)?.add(bean)
            }
        }
    }

    /*刷新列表展示数据*/
    fun refreshGameData(){
            view!!.findViewById<RecyclerView>(R.id.gameRecyGame).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.gameRecyDZGame).visibility = View.GONE
            mHomeGameDZAdapter?.setType("1")
            if( tabTag == SORT_TAG_RM ||
                tabTag == SORT_TAG_CP ||
                tabTag == SORT_TAG_TY ||
                tabTag == SORT_TAG_BY ||
                tabTag == SORT_TAG_SM) {

                if ((hotItemDatas == null ||
                    hotItemDatas!![tabTag!!] == null ||
                    hotItemDatas!![tabTag!!]!!.isEmpty()) && tabTag != SORT_TAG_BY) {
                    if (hotItemDatas == null) view!!.findViewById<RelativeLayout>(R.id.gameListNotData)
                        .visibility = View.VISIBLE
                    return
                }
                 view!!.findViewById<RelativeLayout>(R.id.gameListNotData).visibility = View.GONE
                 view!!.findViewById<RecyclerView>(R.id.gameRecyGame).visibility = View.VISIBLE

               mSpeciesDatas?.clear()
               mHomeHotAdapter?.setType(SORT_TAG_CP)

               var tempDatas:MutableList<HomeSpeciesBean> = ArrayList()
               if (tabTag == SORT_TAG_BY) {
                   if (mGameDZDatas != null && !mGameDZDatas!!.isEmpty()) {
                       tempDatas = mGameDZDatas?.get(SORT_TAG_BY)!!
                       mHomeHotAdapter?.setType(SORT_TAG_BY)
                   }
               }else {
                   tempDatas = hotItemDatas!![tabTag!!]!!
               }
               mSpeciesDatas?.addAll(tempDatas)
               mHomeHotAdapter?.notifyDataSetChanged()
            } else if (tabTag == SORT_TAG_DZ || tabTag == SORT_TAG_QP || tabTag == SORT_TAG_SX) {
                if (mGameDZDatas == null || mGameDZDatas!!.isEmpty()) {
                    if (hotItemDatas == null) {
                        view!!.findViewById<RelativeLayout>(R.id.gameListNotData).visibility = View.VISIBLE
                    }
                    return
                } else {
                    //有数据隐藏空数据界面
                    view!!.findViewById<RelativeLayout>(R.id.gameListNotData).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.gameRecyDZGame).visibility = View.VISIBLE
                }

                mGameDZTempDatas?.clear()

                 if (tabTag == SORT_TAG_DZ) {
                     mGameDZTempDatas?.addAll(mGameDZDatas?.get(SORT_TAG_DZ)!!)
                     mHomeGameDZAdapter?.setType("1")
                 } else if (tabTag == SORT_TAG_SX) {
                     mGameDZTempDatas?.addAll(mGameDZDatas?.get(SORT_TAG_SX)!!)
                     mHomeGameDZAdapter?.setType("4")
                 } else {
                     mGameDZTempDatas?.addAll(mGameDZDatas?.get(SORT_TAG_QP)!!)
                     mHomeGameDZAdapter?.setType("2")
                 }
                 mHomeGameDZAdapter?.notifyDataSetChanged()
            }
     }


    /**
     * Unregisters so EventBus no longer calls into a fragment whose views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Hides the loading view, switches to the platform screen, waits 200 ms on the calling thread,
     * then opens the game URL.
     */
    override fun refreshEleLogin( bean: HomeSpeciesBean,url: String,type: String) {
        LoadingView.dismiss()
        MainClickEvents.clickDZYXChange(mActivity, bean,if(bean.pt_name.isNullOrEmpty()) "游戏平台" else bean.pt_name, false)
        Thread.sleep(200) //线程暂停0.2s
        MainClickEvents.clickBYYX(mActivity, url,type)
    }

    /**
     * Replaces only the hot bucket, adds the "more" entry through addHotMoreBean, and redraws.
     */
    override fun refreshHotGameList(gameList: List<HomeSpeciesBean>) {
        if (hotItemDatas == null) hotItemDatas = LinkedHashMap()
        hotItemDatas!!.put(SORT_TAG_RM, ArrayList())
        hotItemDatas!![SORT_TAG_RM]?.addAll(gameList)
        HomeCommutils.addHotMoreBean(this.hotItemDatas!!)
        refreshGameData()
    }

    /**
     * Unlike the three-argument overload, this one skips getStringOutE and ignores an empty price.
     */
    override fun refreshUserPrice(price: String) {
        if (LoginUtil.isLogin() && price.isNotEmpty()) {
            LoginUtil.setCacheValue("User-price",price)
            view!!.findViewById<TitleBar>(R.id.main_titlebar).setRightText( HomeCommutils.setTextForHtml("¥:<font color=\"#FFF45C\">" + price  + "</font>")!!)
        }
    }

    /**
     * Joins each api with "#" into the tab order and stores the raw list as JSON before rebuilding
     * the tabs.
     */
    override fun refreshHomeSortUI(sortList: List<SortBean>) {
         val sb = StringBuilder()
        for (position in 0 until sortList.size){
            val bean = sortList[position]
            if (position != sortList.size-1){
                sb.append(bean.api).append("#")
            } else{
                sb.append(bean.api)
            }
        }
        Preference.spSetString(SP_SORT_TAG, sb.toString())
        Preference.spSetString(SP_NEW_SORT_TAG_ALL, Gson().toJson(sortList))
        refreshSortUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clickZhenRen(events: ZhenRenEvents) {
        if (events.bean != null)
            loginDZYX(events.bean as HomeSpeciesBean)
    }

    /**
     * Skipped while hidden. Stored quick-user credentials, falling back to current user values,
     * log in only when uid, code and the quick flag are all present. Otherwise an empty
     * registration code opens FastRegDialog, and a non-empty one registers directly and refreshes
     * login UI on success.
     */
    fun toQuickRegister(){
        if (!isViewShow) return
        val uuid = Preference.spGetString("fast-user-uid",getUserUid())
        val code = Preference.spGetString("fast-user-code",getUserCode())
        val isQuick = Preference.spGetBoolean("fast-user-isquick",isQuickUser())
        if(uuid.isNotEmpty() && code.isNotEmpty() && isQuick) {
            LoadingView.init(mActivity)
            LoadingView.show()
            presenter.encodeLogin(uuid,code)
        }
            else{
            val regCode = Pu.getRegCode()
            if (regCode.isEmpty()){
                FastRegDialog(context).show()
            }else{ //注册
                LoadingView.show()
                fastReg(regCode, {
                    isLogin()
                    Toast.makeText(context,"注册成功",Toast.LENGTH_SHORT).show()
                    LoadingView.dismiss()
                },{ dismissLoading(it) })
            }
        }
    }

    /**
     * Method shape exposed to page scripts through addJavascriptInterface in initDialog.
     */
    interface JsCallJavaObj {
        /**
         * js调用java方法
         *
         * @param url
         */
        fun showImg(url: String)
    }

    override fun refreshNewMovableSortUI(sortLists: MutableList<MovableSortBean>) {
    }

    override fun performClick(view: View) {
    }

    override fun showSucceedReMen(bean: HomeSpeciesBean, list: MutableList<HomeSpeciesBean>) {
    }
}
