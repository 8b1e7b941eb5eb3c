/*
 * Runs the main screen: four bottom tabs that swap fragments inside R.id.mainContent, and a
 * floating add button that opens a paged grid of shortcut actions. initView runs startup in order:
 * a database upgrade over a RePlugin binder, presenter creation, auto-login, EventBus
 * registration, tab setup, update checks and first-run defaults. The presenter answers through
 * MainContract.View callbacks such as refreshLoginSucc and refreshUserSignedLog. The tab holders
 * and the current fragment stay in fields, so a tab switch hides one fragment and shows another
 * without recreating it. The shortcut lists are rebuilt before the channel editor opens, then
 * changed and saved by the EventBus move events.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.utils.ThreadPoolUtils
import app.ipc.updb.IUpDb
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import co.galrilor.android.commonlib.db.ext.KeyValueCacheDao
import co.galrilor.android.commonlib.db.table.SettingAudioDao
import co.galrilor.android.commonlib.db.table.SettingAudioInfo
import co.galrilor.android.commonlib.dialog.BxDialog
import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.Pu_isDev
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setGlideOssBgDrawble
import co.galrilor.android.plugin.main.adapter.HomeAddItemGridAdapter
import co.galrilor.android.plugin.main.adapter.HomeAddItemPageAdapter
import co.galrilor.android.plugin.main.ui.home.HomeFragment
import co.galrilor.android.plugin.main.ui.home.data.model.HomeAddItemModel
import co.galrilor.android.plugin.main.ui.lotto.LottoFragment
import co.galrilor.android.plugin.main.ui.main.data.OssResult
import co.galrilor.android.plugin.main.ui.me.MeFragment
import co.galrilor.android.plugin.main.ui.me.data.model.SignBean
import co.galrilor.android.plugin.main.ui.trend.TrendFragment
import co.galrilor.android.plugin.main.utils.AnimaUtils
import co.galrilor.android.plugin.main.utils.DataUtils
import co.galrilor.android.plugin.main.utils.DateFormatUtils
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.plugin.main.utils.debugHost
import co.galrilor.android.plugin.main.utils.getUserTest
import co.galrilor.android.plugin.main.utils.appmanager.UpdateAppBean
import co.galrilor.android.plugin.main.utils.appmanager.download.HttpManagerImpl
import co.galrilor.android.plugin.main.utils.appmanager.ext.Callback
import co.galrilor.android.plugin.main.utils.appmanager.ext.updateApp
import co.galrilor.android.plugin.main.utils.appmanager.utils.AppUpdateUtils
import co.galrilor.android.plugin.main.widget.TabViewChild
import co.galrilor.android.plugin.main.widget.draggrid.Channel
import co.galrilor.android.plugin.main.widget.draggrid.ChannelDialogActivity
import co.galrilor.android.plugin.main.widget.draggrid.model.HomeAddPositionBean
import co.galrilor.android.plugin.main.widget.guider.HighLightGuideView
import co.galrilor.android.test.login.LoginUtil
import co.galrilor.ui.tocleanmvp.base.BaseMvpActivity
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import com.qihoo360.replugin.sdk.binder.ICache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MainActivity : BaseMvpActivity<MainContract.Presenter>(), MainContract.View, View.OnClickListener {

    private var tabViewChild01: TabViewChild? = null
    private var tabViewChild02: TabViewChild? = null
    private var tabViewChild03: TabViewChild? = null
    private var tabViewChild04: TabViewChild? = null
    /**
     * The fragment last shown by setTabSelectFragment, hidden on the next switch; null until the
     * first call from initView.
     */
    private var currentFragment: Fragment? = null
    /**
     * Each tag is set on its tab's LinearLayout in initViewTag, read back in onClick, and used as
     * the fragment tag when that fragment is added.
     */
    private val homeTab = "Home"
    private val lottoTab = "Lotto"
    private val trendTab = "Trend"
    private val meTab = "Me"
    /**
     * Set by onMoveToOtherChannel once all shortcuts have been moved out. While it is true,
     * initAddDialog stops falling back to the full list when no shortcut is shown. Any later move
     * clears it.
     */
    private var isMoveComplete = false
    /**
     * Readable from outside but written only by setTabSelect; starts at homeTab, which initView
     * shows first.
     */
    var currentTag = homeTab
        private set
    /**
     * Both lists are cleared and refilled by initAddCacheDatas before ChannelDialogActivity opens.
     * They are then changed in place by the move handlers, whose starPos and endPos are indexes
     * into these lists.
     */
    var mSelectedDatas: MutableList<Channel> = mutableListOf()
    var mUnSelectedDatas: MutableList<Channel> = mutableListOf()
    /**
     * Recreated on each opening unless still showing; the page listener and the content listeners
     * read this field.
     */
    private var homeAddSelectDialog: BxDialog? = null //首页添加对话框

    override fun bindLayout(): Int {
        return R.layout.activity_main
    }

    override fun initView(rootView: View?) {
        // The database upgrade runs before the rest of startup.
        upDB()
        LoadingView.init(mContext)
        params = mutableMapOf()
        // The presenter is built before autoLogin and the later mPresenter calls that use it.
        MainPresenter(this)
        autoLogin()
        // EventBus throws if the same subscriber registers twice, so the check guards a repeated
        // initView; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Each TabViewChild pairs a tab's icon and label views with its local selected and
        // unselected icons, OSS image paths, title and fragment. The final true marks the home tab
        // as selected at start, matching currentTag.
        tabViewChild01 = TabViewChild(
            findViewById(R.id.imgTab1),
            R.mipmap.home_select,
            R.mipmap.home_unselect,
            "/home_select.png",
            "/home_unselect.png",
            findViewById(R.id.tvTab1),
            "首页",
            HomeFragment(),
            true
        )
        tabViewChild02 = TabViewChild(
            findViewById(R.id.imgTab2),
            R.mipmap.lotto_select,
            R.mipmap.lotto_unselect,
            "/lotto_select.png",
            "/lotto_unselect.png",
            findViewById(R.id.tvTab2),
            "开奖",
            LottoFragment(),
            false
        )
        tabViewChild03 = TabViewChild(
            findViewById(R.id.imgTab3),
            R.mipmap.trend_select,
            R.mipmap.trend_unselect,
            "/trend_select.png",
            "/trend_unselect.png",
            findViewById(R.id.tvTab3),
            "走势",
            TrendFragment(),
            false
        )
        tabViewChild04 = TabViewChild(
            findViewById(R.id.imgTab4),
            R.mipmap.myself_select,
            R.mipmap.myself_unselect,
            "/myself_select.png",
            "/myself_unselect.png",
            findViewById(R.id.tvTab4),
            "我的",
            MeFragment(),
            false
        )

        // Tags must be on the tab layouts before onClick reads them with v.tag as String.
        initViewTag()
        // This calls setTabSelectFragment directly because setTabSelect skips a tag equal to
        // currentTag, which is still homeTab here.
        setTabSelectFragment(currentTag)
        checkAppUpdate()

        mPresenter.checkPluginUpdate()
        //      设置默认摇动设置
        if (Preference.spGetBoolean("isAppFirst", true)) {
            // Runs on first launch only, because the flag defaults to true and is cleared just
            // after. It stores an audio settings row with uid -1 whose JSON is {"isShake":true}.
            jsonObject.put("isShake", true)
            audioDao.uid = -1
            audioDao.settingDatas = jsonObject.toString()
            SettingAudioDao().addOrUpdate(audioDao)
            Preference.spSetBoolean("isAppFirst", false)
        }

        mPresenter.getServiceUrl()
        // The bar and add-button backgrounds load from the OSS "main" path; the add button falls
        // back to R.mipmap.home_add.
        findViewById<LinearLayout>(R.id.mainBar).setGlideOssBgDrawble("main", "/main_button.png")
        findViewById<ImageView>(R.id.mainAdd).setGlideOssBgDrawble("main", "/home_add.png", R.mipmap.home_add)

    }

    var dbCount = 0
    /**
     * Asks the binder fetched as "a.b.c.d.e.updb"/"IDB" to upgrade two database files. When the
     * binder is missing, it bumps dbCount and calls itself again at once, with no delay. If the
     * binder is absent every time, lookups run at dbCount 0 through 5, and the call at 6 fails
     * both checks and returns.
     */
    private fun upDB() {
        if (dbCount > 6) {
            //double test 最多尝试 6 次
            return
        }
        if (dbCount <= 5) {
            val pu = RePlugin.fetchBinder("a.b.c.d.e.updb", "IDB")
            if (pu != null) {
                val upDb = IUpDb.Stub.asInterface(pu)
                upDb.up("ormlite-db-date.db")
                upDb.up("galrilor-lottery.db")
            } else {
                dbCount++
                upDB()
            }
        }
    }

    /**
     * After a successful login, any pending count upload runs and an OssResult is posted on
     * EventBus for its subscribers.
     */
    override fun refreshLoginSucc() {
        handleBettingCount()
        EventBus.getDefault().post(OssResult())
    }

    /**
     * Uploads locally collected count data at most once per window. The data is fetched when the
     * stored end time is empty or DateFormatUtils.isOverstep reports it passed relative to now.
     * The time is stored only when there is data to send, so with nothing to upload the next call
     * checks again. Users not logged in, or with getUserTest() "2", are skipped.
     */
    private fun handleBettingCount() {
        if (!LoginUtil.isLogin() || getUserTest() == "2") return
        val countTime = Preference.spGetString("lotteryCountEndTime", "")
        // Kept as a string because it is also the stored value; both sides are parsed back to Long
        // for the comparison.
        val now = System.currentTimeMillis().toString()
        if (countTime.isNullOrEmpty() || DateFormatUtils.isOverstep(countTime.toLong(), now.toLong())) {
            val json = DataUtils.getCountData()
            if (!json.isNullOrEmpty()) {
                Preference.spSetString("lotteryCountEndTime", now)
                mPresenter.uploadLotteryCountData(json)
            }
        }
    }

    /**
     * Unless Pu_isDev("openUserSwitch") is true, this clears the cached token and session key in
     * the ICache binder. If a stored uid and code exist and LoginUtil already reports a login, it
     * asks the presenter to log in again with them. Without the cache binder, nothing happens.
     */
    fun autoLogin() {
        // The login state is read before the cache entries are cleared.
        var isLogin: Boolean = LoginUtil.isLogin();
        if (!Pu_isDev("openUserSwitch")) {
            var rpCache = RePlugin.fetchBinder("a.b.c.d.e.cache", "ICache")
            rpCache?.let {
                val cache = ICache.Stub.asInterface(rpCache)
                cache.setValue("User-token", "")
                cache.setValue("User-sessionkey", "")

                val uid = cache.getValue("User-uid", "")
                val code = cache.getValue("User-code", "")
                if (!uid.isNullOrEmpty() && !code.isNullOrEmpty() && isLogin) {
                    mPresenter.autoLogin(uid, code)
                }
            }
        }
    }

    /**
     * 设置指引图
     */
    private fun setGuidView() {
        // Highlights the add button with a guide label; called when the "GUIDVIEW_DISMISS" event
        // arrives.
        HighLightGuideView.builder(this)
            .addHighLightGuidView(findViewById(R.id.mainAdd), "快捷功能球")
            .show()
    }

    /**
     * 版本更新
     */
    private fun checkAppUpdate() {
        // Runs on a pool thread. The context falls back from host, to plug-in, to this activity,
        // and its package name and version code go into the request.
        ThreadPoolUtils.execute {
            var mHostContext = RePlugin.getHostContext()
            if (mHostContext == null) {
                mHostContext = RePlugin.getPluginContext()
            }
            if (mHostContext == null) {
                mHostContext = mContext
            }
            var mapParams: MutableMap<String, String> = mutableMapOf()
            mapParams["ac"] = "newAndroidUpLoads"//固定
            mapParams["key"] = "YOUR_API_KEY"//固定
            mapParams["env"] = if (debugHost) {
                "2"
            } else {
                "1"
            }//1：正式环境版本更新  2：测试环境版本更新
            mapParams["applicationId"] = mHostContext?.applicationContext?.packageName!!//application名  变化
            mapParams["code"] = AppUpdateUtils.getVersionCode(mHostContext!!).toString()//当前版本号  变化
            var mUrl = ""
            // The URL comes first from the ICache entry. If that is empty, the stored base from
            // KeyValueCacheDao gets "/index.php/appApi/request" appended. With neither, no check
            // is made.
            val rpCache = RePlugin.fetchBinder("a.b.c.d.e.cache", "ICache")
            rpCache?.let {
                mUrl = ICache.Stub.asInterface(rpCache).getValue("Url-geturl-temp-url", "")
            }
            if (mUrl.isEmpty()) {
                val cacheUrl = KeyValueCacheDao().getValue("check-geturl-temp-url", "")
                if (cacheUrl.isNotEmpty()) {
                    mUrl = cacheUrl + "/index.php/appApi/request"
                }
            }
            if (mUrl.isNotEmpty()) {
                val versionGetCallbackUrl = updateApp(mUrl, HttpManagerImpl(), {
                    params = mapParams
                })
                val callback = Callback()
                // The response is parsed into UpdateAppBean with Gson; the no-new-app case does
                // nothing.
                callback.run {
                    parseJson { json -> Gson().fromJson(json, UpdateAppBean::class.java) }
                    noNewApp { }
                }
                versionGetCallbackUrl.checkNewApp(callback)
            }
        }
    }


    /**
     * Receives the sign-in log requested from the "addTypeQD" item, closes the loading view shown
     * there, and hands the data to MainClickEvents.clickSign as JSON in the "signData" extra.
     */
    override fun refreshUserSignedLog(data: SignBean) {
        LoadingView.dismiss()
        val it = Intent()
        it.putExtra("signData", "" + Gson().toJson(data))
        MainClickEvents.clickSign(this, it)
    }

    private fun initAddDialog() {
        // Returns at once while an earlier dialog is still showing, so repeated taps on the add
        // button don't stack dialogs.
        if (null != homeAddSelectDialog && homeAddSelectDialog?.isShowing!!) return
        homeAddSelectDialog = BxDialog(this)
            .loadLayout(R.layout.dialog_home_add)
        homeAddSelectDialog?.run {
            setGCCanceledOnTouchOutside(true)
            val vpAdd: ViewPager = findViewById(R.id.vpAddViewPager)
            val addViewDatas: MutableList<HomeAddItemModel>
            // Only shortcuts of type "0" are shown. When there are none and isMoveComplete is
            // false, the full list is used instead.
            addViewDatas = HomeCommutils.getHomeAddSelectDatas("0")
            if (!isMoveComplete && addViewDatas.size == 0) {
                addViewDatas.addAll(HomeCommutils.getHomeAddDatas())
            }
            // Sorting uses HomeAddItemModel's natural ordering, so pages list items in that order.
            addViewDatas.sort()
            // The page views are made first because initAddViewDatas fills one grid per view.
            val models = getShowViews(addViewDatas)
            val addPageAdapter = HomeAddItemPageAdapter(models)
            initAddViewDatas(models, addViewDatas, homeAddSelectDialog)
            vpAdd.adapter = addPageAdapter
            AnimaUtils.startMainAddAlphaAnima(vpAdd)
            // Page dots: the first starts selected, and the second appears only when there are two
            // pages.
            val state1: ImageView = findViewById(R.id.dialogAddState1)
            state1.isSelected = true
            if (models.size > 1) {
                val state2: ImageView = findViewById(R.id.dialogAddState2)
                state2.visibility = View.VISIBLE
                state2.isSelected = false
            }
            initAddViewPagerListener(vpAdd)
            val addContentView: ViewGroup = findViewById(R.id.addDialogRoot)
            val addShowContent: LinearLayout = findViewById(R.id.addShowContent)
            initAddContentViewListener(addContentView, addShowContent)
            show()
        }
    }

    private fun initAddContentViewListener(
        addContentView: ViewGroup,
        addShowContent: LinearLayout
    ) {
        addContentView.setOnClickListener {
            if (null != homeAddSelectDialog && homeAddSelectDialog?.isShowing!!) {
                homeAddSelectDialog?.dismiss()
            }
        }
        // 消费内容区域的点击，避免触发根布局关闭对话框
        addShowContent.setOnClickListener { }
        // However the dialog closes, the add button plays the reverse of the rotation started in
        // onClick.
        homeAddSelectDialog?.setOnDismissListener {
            AnimaUtils.startMainAddRotationAnimaNi(findViewById(R.id.mainAdd))
        }
    }

    private fun initAddViewPagerListener(vpAdd: ViewPager) {
        vpAdd.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Moves the selected dot. Only positions 0 and 1 occur, since getShowViews makes at
            // most two pages.
            override fun onPageSelected(position: Int) {
                val state1: ImageView = homeAddSelectDialog!!.findViewById(R.id.dialogAddState1)
                val state2: ImageView = homeAddSelectDialog!!.findViewById(R.id.dialogAddState2)
                if (position == 0) {
                    state1.isSelected = true
                    state2.isSelected = false
                } else if (position == 1) {
                    state1.isSelected = false
                    state2.isSelected = true
                }
            }
        })
    }

    /**
     * Splits the items into pages of pageItemSize and binds a grid adapter on each page view. With
     * 11 items and two views, the pages are [0,8) and [8,11); with 8 or fewer, the whole list is
     * one page. The pages are subList views over addViewDatas, not copies.
     */
    private fun initAddViewDatas(
        models: MutableList<View>,
        addViewDatas: MutableList<HomeAddItemModel>,
        homeAddSelectDialog: BxDialog?
    ) {
        val totalDatas: MutableList<List<HomeAddItemModel>> = ArrayList()
        var pageItemSize = 8
        if (addViewDatas.size <= pageItemSize) {
            totalDatas.add(addViewDatas)
        } else {
            val length = models.size
            for (i in 0 until length) {
                if ((i + 1) * pageItemSize >= addViewDatas.size) {
                    totalDatas.add(addViewDatas.subList(i * pageItemSize, addViewDatas.size))
                } else {
                    totalDatas.add(addViewDatas.subList(i * pageItemSize, (i + 1) * pageItemSize))
                }
            }
        }
        var intLength = models.size
        for (i in 0 until intLength) {
            val tempDatas = totalDatas[i]
            val addItemGridView: GridView = models.get(i).findViewById(R.id.addItemGridView)
            val addItemAdapter = HomeAddItemGridAdapter(this, tempDatas)
            addItemGridView.adapter = addItemAdapter
            // The listener captures the page index i, so position indexes that page's list. After
            // the action runs, the dialog passed in is dismissed.
            addItemGridView.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val bean: HomeAddItemModel = totalDatas[i][position]
                    handleAddItemClick(bean)
                    if (null != homeAddSelectDialog && homeAddSelectDialog.isShowing) {
                        homeAddSelectDialog.dismiss()
                    }
                }
        }
    }

    private fun handleAddItemClick(bean: HomeAddItemModel) {
        // Tags not listed do nothing. Most tags open a screen through MainClickEvents, "addTypeTZ"
        // opens the channel editor, and "addTypeQD" requests the sign-in log.
        when (bean.itemTag) {
            "addTypeTZ" -> {
                // The lists are rebuilt first, so the editor and the later move events share the
                // same current order.
                initAddCacheDatas()
                val mIntent = Intent(this, ChannelDialogActivity::class.java)
                // The lists go to the editor as their toString() text.
                mIntent.putExtra("mSelectedDatas", mSelectedDatas.toString())
                mIntent.putExtra("mUnSelectedDatas", mUnSelectedDatas.toString())
                startActivity(mIntent)
            }
            "addTypeZHMX" -> {
                //账户明细
                MainClickEvents.clickAccountDetailed(this)
            }//账户明细
            "addTypeCZ" -> {
                //充值
                MainClickEvents.clickRecharge(this)
            }//充值
            "addTypeGRXX" -> {
                //个人信息
                MainClickEvents.clickPersonalMsg(this)
            }//个人信息
            "addTypeTK" -> {//提款
                MainClickEvents.clickDrawing(this)
            }
            "addTypeTZJL" -> {//投注记录
                MainClickEvents.clickBettingRecord(this)
            }
            "addTypeCZJL" -> {//充值记录
                MainClickEvents.clickRechargeRecord(this)
            }
            "addTypeZJJL" -> {//中奖记录
                MainClickEvents.clickWinningRecord(this)
            }
            "addTypeTKJL" -> {//提款记录
                MainClickEvents.clickDrawingRecord(this)
            }
            "addTypeDLZX" -> {//代理中心
                MainClickEvents.clickProxyCenter(this)
            }
            "addTypeHD" -> {//活动
                MainClickEvents.clickMovable(this)
            }
            "addTypeGCDT" -> {
                MainClickEvents.clickMoreGameLists(this)
            }
            "addTypeQD" -> {//签到
                // Users who are not logged in, or with getUserTest() "2", get a toast and no
                // request. Otherwise the loading view stays up until refreshUserSignedLog or
                // dismissLoading closes it.
                if (!LoginUtil.isLogin()) {
                    Toast.makeText(this@MainActivity, "您未登录！", Toast.LENGTH_SHORT).show()
                } else if (getUserTest() == "2") {
                    Toast.makeText(this@MainActivity, "试玩用户无访问权限！", Toast.LENGTH_SHORT).show()
                } else {
                    LoadingView.show()
                    mPresenter.getUserSignedLog()
                }
            }
            "addTypeKF" -> {//客服
                MainClickEvents.clickCustomerService(this)
            }
            "addTypeAQZX" -> {//安全中心
                MainClickEvents.clickSecurityCenter(this)
            }
            "addTypeXZJY" -> {//现金交易
                MainClickEvents.clickCashTransaction(this)
            }
        }
    }

    /**
     * Splits all shortcuts into shown Channel entries (itemType "0", built with 3 as the first
     * argument) and hidden ones ("1", built with 4). "addTypeTZ" is left out of both, and items of
     * any other type are dropped. Only the shown list is sorted, by Channel's natural ordering.
     */
    private fun initAddCacheDatas() {
        mSelectedDatas.clear()
        mUnSelectedDatas.clear()
        val addDatas = HomeCommutils.getHomeAddDatas()
        val length = addDatas.size
        for (position in 0 until length) {
            val bean = addDatas[position]
            if ("0" == bean.itemType && "addTypeTZ" != bean.itemTag) {//0显示
                val channel = Channel(
                    3, bean.itemName, bean.itemTag, bean.itemType,
                    bean.itemPosition
                )
                mSelectedDatas.add(channel)
            } else if ("1" == bean.itemType && "addTypeTZ" != bean.itemTag) {//1不显示
                val channel = Channel(
                    4, bean.itemName, bean.itemTag, bean.itemType,
                    bean.itemPosition
                )
                mUnSelectedDatas.add(channel)
            }
        }
        mSelectedDatas.sort()
    }

    /**
     * Always makes one page view, and a second for more than 8 items: 9 items give two pages, 8
     * give one.
     */
    private fun getShowViews(addDatas: List<HomeAddItemModel>): MutableList<View> {
        val models: MutableList<View> = ArrayList()
        var tempView1 = View.inflate(this, R.layout.dialog_add_page_item_layout, null)
        models.add(tempView1)
        if (addDatas.size > 8) {
            var tempView2 = View.inflate(this, R.layout.dialog_add_page_item_layout, null)
            models.add(tempView2)
        }
        return models
    }

    private fun initViewTag() {
        findViewById<LinearLayout>(R.id.ll_home_tab1).tag = homeTab
        findViewById<LinearLayout>(R.id.ll_home_tab2).tag = lottoTab
        findViewById<LinearLayout>(R.id.ll_home_tab3).tag = trendTab
        findViewById<LinearLayout>(R.id.ll_home_tab4).tag = meTab
    }

    /**
     * A tab layout is recognised by comparing v with each findViewById result; its tag, set in
     * initViewTag, names the tab. The add button rotates and then opens the shortcut dialog.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<LinearLayout>(R.id.ll_home_tab1) ||
            v == findViewById<LinearLayout>(R.id.ll_home_tab2) ||
            v == findViewById<LinearLayout>(R.id.ll_home_tab3) ||
            v == findViewById<LinearLayout>(R.id.ll_home_tab4)
        ) {
            setTabSelect(v!!.tag as String)
        } else if (v == findViewById<ImageView>(R.id.mainAdd)) {
            AnimaUtils.startMainAddRotationAnima(findViewById(R.id.mainAdd))
            initAddDialog()
        }
    }

    /**
     * 设置tab的显示和隐藏
     */
    private fun setTabSelect(tag: String) {
        // Tapping the current tab does nothing; otherwise every tab's look is updated so only the
        // tapped one is selected.
        if (currentTag != tag) {
            tabViewChild01?.setSelect(tag == homeTab)
            tabViewChild02?.setSelect(tag == lottoTab)
            tabViewChild03?.setSelect(tag == trendTab)
            tabViewChild04?.setSelect(tag == meTab)

            setTabSelectFragment(tag)
            currentTag = tag
        }
    }

    /**
     * 唯一切换控制
     */
    private fun setTabSelectFragment(tag: String) {
        // The target fragment is added on first use under its tag and shown if hidden. The
        // previous one is hidden only while visible, and the shown code never removes fragments,
        // so each keeps its state across switches. commitAllowingStateLoss lets a switch go
        // through after state is saved, but that switch can be lost on restore.
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        var fragment = getFragmentFromTag(tag)
        if (!fragment.isAdded) {
            transaction.add(R.id.mainContent, fragment, tag)
        }
        if (fragment.isHidden) {
            transaction.show(fragment)
        }
        // On the first call, currentFragment is null, so nothing is hidden.
        if (currentFragment != null && currentFragment!!.isVisible) {
            transaction.hide(currentFragment)
        }
        currentFragment = fragment
        transaction.commitAllowingStateLoss()
    }

    /**
     * Unknown tags fall back to the home fragment. The !! throws if this is called before initView
     * has built the tab holders.
     */
    private fun getFragmentFromTag(tag: String): Fragment {
        var fragment: Fragment
        if (tag == homeTab) {
            fragment = tabViewChild01?.fragment!!
        } else if (tag == lottoTab) {
            fragment = tabViewChild02?.fragment!!
        } else if (tag == trendTab) {
            fragment = tabViewChild03?.fragment!!
        } else if (tag == meTab) {
            fragment = tabViewChild04?.fragment!!
        } else {
            fragment = tabViewChild01?.fragment!!
        }
        return fragment
    }

    /**
     * Every tab layout and the add button share this activity's onClick.
     */
    override fun initEvent() {
        findViewById<ImageView>(R.id.mainAdd).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_home_tab1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_home_tab2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_home_tab3).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_home_tab4).setOnClickListener(this)
    }

    private var params: Map<String, String>? = null
    override fun initPresenter() {

    }

    /** The OSS config changed: the fragments redraw their images on the posted event. */
    override fun freshConfig(event: Boolean) {
        if (event) PostOssEventRunnable.run()
    }

    /** The promotions open in the movable plug-in (this version has no promotions tab). */
    fun clickNewMovable() = MainClickEvents.clickMovable(this)

    /**
     * Same action as clickNewMovable, for banner taps.
     */
    fun bannerClickNewMovable() = MainClickEvents.clickMovable(this)

    override fun showError(message: String) {
    }

    /**
     * Lets the presenter check whether the screen is still live; it turns false once finishing
     * begins.
     */
    override fun isActive(): Boolean {
        return !isFinishing
    }

    override fun setPresenter(presenter: MainContract.Presenter?) {
        // checkNotNull throws IllegalStateException on null, so mPresenter is never set to null
        // here.
        this.mPresenter = checkNotNull(presenter)
    }

    /**
     * Back is consumed on key up and opens the exit confirmation instead of the default finish.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startCloseAppDialog()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    private fun startCloseAppDialog() {
        val dialog = BxDialog(this, R.style.LoadingDialog).loadLayout(R.layout.dialog_close_app)
        dialog.setGCCanceledOnTouchOutside(true)
        val mTvCloseCancel: TextView = dialog.findViewById(R.id.mTvCloseCancel)
        val mTvCloseConfirm: TextView = dialog.findViewById(R.id.mTvCloseConfirm)
        mTvCloseCancel.setOnClickListener { dialog.dismiss() }
        // Confirm ends the whole process with System.exit(0); cancel, or a tap outside, only
        // closes the dialog.
        mTvCloseConfirm.setOnClickListener { System.exit(0) }
        dialog.show()
    }

    /**
     * Used only by the first-run block in initView. Property initializers run at construction, so
     * both are ready before initView runs.
     */
    private val jsonObject = JSONObject()
    private val audioDao = SettingAudioInfo()

    /**
     * Shows msgOk as a toast when it is non-empty, then closes the loading view.
     */
    override fun dismissLoading(msgOk: String) {
        if (msgOk.isNotEmpty()) {
            Toast.makeText(this, "" + msgOk, Toast.LENGTH_SHORT).show()
        }
        LoadingView.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: String) {
        if ("GUIDVIEW_DISMISS" == event) {
            setGuidView()
        }
    }

    /**
     * 首页添加
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoveToOtherChannel(bean: HomeAddPositionBean) {
        // Both move handlers receive every HomeAddPositionBean, and each acts only on its own
        // itemType. Here a shortcut moves from shown to hidden: it is removed at starPos, its
        // itemPosition reset to 0, inserted at endPos and saved as type "1". starPos must index
        // mSelectedDatas, and endPos must not exceed mUnSelectedDatas' size, or removeAt or add
        // throws.
        if (bean.itemType == "OtherChannel") {
            isMoveComplete = false
            val channel = mSelectedDatas.removeAt(bean.starPos)
            channel.itemPosition = 0
            mUnSelectedDatas.add(bean.endPos, channel)
            HomeCommutils.saveAddDataToType(channel.titleTag, "1", channel.itemPosition)
            // True only when the shown list is empty and the hidden list holds exactly 15 entries.
            if (mSelectedDatas.size == 0 && mUnSelectedDatas.size == 15) {
                isMoveComplete = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoveToMyChannel(bean: HomeAddPositionBean) {
        // The reverse move: the entry is taken from mUnSelectedDatas at starPos, inserted into
        // mSelectedDatas at endPos, and saved as type "0" with endPos as its position. The same
        // index rules apply.
        if (bean.itemType == "MyChannel") {
            val channel = mUnSelectedDatas.removeAt(bean.starPos)
            mSelectedDatas.add(bean.endPos, channel)
            HomeCommutils.saveAddDataToType(channel.titleTag, "0", bean.endPos)
            isMoveComplete = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from holding and calling the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
