/*
 * Drives an account page inside a plugin: a header that switches between logged-in and logged-out
 * layouts, shortcut buttons for money actions, and a grid of setting entries. The fragment is the
 * View side of an MVP pair. Clicks and lifecycle hooks call presenter methods (getUserPrice,
 * getUserSignedLog, getSettingList), and results come back through refreshUserPrice,
 * refreshUserSignedLog, refreshSettingList, refreshYuEBaoMsg and dismissLoading. The grid adapter
 * was built from the mSettingLists instance, and every refresh mutates that list in place before
 * notifying the adapter. EventBus registration in initView and removal in onDestroy bracket the
 * string events that re-theme the page or redraw the login state.
 */
package co.galrilor.android.plugin.main.ui.me

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView

import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.commonlib.utils.CommonExt
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.setGlideOssBgDrawble
import co.galrilor.android.plugin.main.setViewDefaultColor
import co.galrilor.android.plugin.main.setViewMeBar2Color
import co.galrilor.android.plugin.main.MainConf
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.adapter.MeSettingBaseAdapter
import co.galrilor.android.plugin.main.ui.fastreg.UpUserNextDialog
import co.galrilor.android.plugin.main.ui.me.data.model.MeSettingModel
import co.galrilor.android.plugin.main.ui.me.data.model.SignBean
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.getStringOutE
import co.galrilor.android.plugin.main.utils.HomeLoginUtils
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.plugin.main.utils.isQuickUser
import co.galrilor.android.plugin.main.utils.getUserHeadIcon
import co.galrilor.android.plugin.main.utils.getUserLastGetPrice
import co.galrilor.android.plugin.main.utils.getUserPrice
import co.galrilor.android.plugin.main.utils.getUserTest
import co.galrilor.android.plugin.main.utils.getUserUserName
import co.galrilor.android.plugin.main.utils.MsgStateUtils
import co.galrilor.android.plugin.main.utils.OnItemDebounceClickListener
import co.galrilor.android.plugin.main.utils.TIME_30
import co.galrilor.android.plugin.main.utils.isOverstep
import co.galrilor.android.plugin.main.utils.oneKeyReg
import co.galrilor.android.plugin.main.widget.dialog.YuEBaoDialog
import co.galrilor.android.test.login.LoginUtil
import co.galrilor.tools.SelectorFactory
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpFragment

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

import kotlinx.android.synthetic.main.fragment_me.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dip

class MeFragment : BaseMvpFragment<MeContract.Presenter>(),MeContract.View {

    /**
     * Created once in initGlidView; refreshSettingList only notifies it, so it must keep reading
     * the same list object.
     */
    private var mMeBaseAdapter: MeSettingBaseAdapter? = null
    /**
     * Allocated in initView before the adapter is built from it; later code clears and refills it
     * rather than reassigning it.
     */
    private var mSettingLists: MutableList<MeSettingModel>? = null

    override fun getLayoutResouceId(): Int {
        return R.layout.fragment_me
    }

    override fun initView() {
        // The guard keeps a repeated initView from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        LoadingView.init(mActivity)
        // The list has to exist before initGlidView, which dereferences it with !!.
        mSettingLists = ArrayList<MeSettingModel>()
       initGlidView()
    }

    private fun initGlidView(){
        mMeBaseAdapter = MeSettingBaseAdapter(mActivity,mSettingLists!!)
        meGridView.adapter = mMeBaseAdapter
    }

    override fun initEvents() {
        setListener(R.id.llRecharge)
        setListener(R.id.llWithdrawal)
        setListener(R.id.llRechargeRecording)
        setListener(R.id.llWithdrawalRecording)
        setListener(R.id.mLLSign)
        setListener(R.id.mImgCustomerSer)
        setListener(R.id.img_refresh)
        setListener(R.id.imgHeadNotLogin)
        setListener(R.id.mTvNotLogin_login)
        setListener(R.id.mTvNotLogin_reg)
        setListener(R.id.mImgNotCustomerSer)
        setListener(R.id.mImgMsg)
        setListener(R.id.tvUpUser)
        // Taps on the grid are debounced to one per 1000 ms and then handled by onItemClick.
        meGridView.setOnItemClickListener(object :OnItemDebounceClickListener(1000L){
            override fun onDebounceItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                this@MeFragment.onItemClick(parent, view, position, id)
            }
        })
        setListener(R.id.imgHead)
    }

    /**
     * Each branch compares the tapped view by identity with a layout view, and the first match
     * wins; ids registered in initEvents but not matched here do nothing.
     */
    override fun performClick(view: View) {
        when{
            view == llRecharge -> {MainClickEvents.clickRecharge(mActivity)}   //充值
            view == llWithdrawal -> {MainClickEvents.clickDrawing(mActivity)}    //提现
            view == llRechargeRecording ->   MainClickEvents.clickRechargeRecord(mActivity)  //充值记录
            view == llWithdrawalRecording ->   MainClickEvents.clickDrawingRecord(mActivity)    //提现记录
            view == mLLSign ->  { //签到
                if(LoginUtil.isLogin()){
                    // A user whose test value is "2" is stopped with a toast before any loading
                    // view is shown, so nothing is left to dismiss.
                    if (getUserTest() == "2") {
                        ToastUtils.show("试玩用户无访问权限！")
                        return
                    }
                    // The loading view shown here is hidden again by refreshUserSignedLog on
                    // success or by dismissLoading otherwise.
                    LoadingView.show()
                    presenter.getUserSignedLog()

                }else{
                    HomeCommutils.showLoginDialog(activity)
                }
            }
            view == mImgCustomerSer || view == mImgNotCustomerSer ->  MainClickEvents.clickCustomerService(mActivity) //客服
            view == imgHeadNotLogin || view == mTvNotLogin_login ->   MainClickEvents.clickMeToLogin(mActivity)  //登录
            view == mTvNotLogin_reg ->  MainClickEvents.clickMeToRegist(mActivity) //注册
            view == img_refresh ->{  //刷新
                img_refresh.start()
                if(presenter !=null){
                    // A manual refresh always requests with "1", unlike the timed refresh in
                    // checkUserPriceTime, which passes "2".
                    presenter.getUserPrice("1")
                }
            }
            view == imgHead  ->  MainClickEvents.clickPersonAndLevel(mActivity)  //跳转到个人信息，等级信息
            view == tvUpUser -> {   //快速升级
                if (isQuickUser()) {
                    UpUserNextDialog(mActivity).show() //快速升级信息弹框
                }
            }
        }
    }

    /**
     * 请求加载用户的金额
     */
    private fun checkUserPriceTime(checkTime: Long) {
        // Holds the time of the last timed refresh as a millisecond string; an empty value means
        // none was recorded, and the || short-circuits before toLong is reached.
        val flushPriceTime: String = Preference.spGetString("flushPriceTime", "")
        val currentTimeMillis = System.currentTimeMillis()
        //判断距上次刷新的时间间隔，超过checkTime，就刷新一下
        if (flushPriceTime.isNullOrEmpty() || isOverstep(
                flushPriceTime.toLong(),
                currentTimeMillis,
                checkTime
            )
        ) {
            //允许刷新余额
            Preference.spSetString("flushPriceTime", currentTimeMillis.toString())
            presenter.getUserPrice("2")
        }
    }

    /**
     * Clears and refills the shared list so the adapter sees the new rows, so callers must not
     * pass mSettingLists itself.
     */
    override fun refreshSettingList(meSettingLists: List<MeSettingModel>){
        mSettingLists?.clear()
        mSettingLists?.addAll(meSettingLists)
        mMeBaseAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Login state is redrawn first, then the theme key is handled directly, as if it had been
        // posted on the bus.
        isLogin()
        eventString(MainConf.oss_enent_key)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread for every String posted to the default bus; strings other than the
     * two keys checked below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventString(data: String) {
        if (data == MainConf.oss_enent_key) {
            setViewDefaultColor(topline)
            setViewDefaultColor(topview)
            setViewDefaultColor(rl_user)
            ll_me_bar.setViewMeBar2Color()
            // Each icon is loaded from the "main" remote path with a bundled mipmap as fallback.
            ivRecharge.setGlideOssBgDrawble("main", "/recharge.png", R.mipmap.recharge)
            ivRechargejilu.setGlideOssBgDrawble("main", "/rechargejilu.png", R.mipmap.rechargejilu)
            ivWithdrawal.setGlideOssBgDrawble("main", "/withdrawal.png", R.mipmap.withdrawal)
            ivWithdrawaljilu.setGlideOssBgDrawble(
                "main",
                "/withdrawaljilu.png",
                R.mipmap.withdrawaljilu
            )
            ivSign.setGlideOssBgDrawble("main", "/sign.png", R.mipmap.sign)
        } else if (data == MainConf.fresh_login_ui) {
            isLogin()
        }
    }

    /**
     * Host callback for when this fragment becomes visible again; it only redraws the
     * login-dependent views.
     */
    override fun onFragmentResume() {
        isLogin()
    }

    /**
     * Shows one of two header layouts depending on login state, fills the logged-in header from
     * cached user values, and may trigger a timed balance refresh.
     */
    private fun isLogin() {
        if (LoginUtil.isLogin()) {
            HomeLoginUtils.loginUserIsIdentical(mActivity)
            CommonExt.visiable(rlLoginLayout)
            CommonExt.invisiable(llNotLoginLayout)
            // An empty cached avatar falls back to the bundled default head image.
            if (!TextUtils.isEmpty(getUserHeadIcon())) {
                Glide.with(mActivity).load(getUserHeadIcon()).into(imgHead)
            } else {
                imgHead.setImageResource(R.mipmap.myself_head)
            }
            tvUserName.setText(getUserUserName())
            // The empty-string prefix turns the cached price into a string before getStringOutE
            // formats it.
            tvPrice.setText(getStringOutE("" + getUserPrice()))
            // Before a presenter exists the timed refresh is skipped, but the cached values above
            // are still shown.
            if(presenter !=null){
                checkUserPriceTime(TIME_30) //超过时间间隔才刷新用户余额
            }
            if(getUserLastGetPrice().isNotEmpty()){
                mTvLastMoney.setText(getUserLastGetPrice())
            }
            // The one-key registration prompt runs once per login: this flag is cleared here and
            // set back to true on the logged-out path.
            if (getUserTest().isNullOrEmpty().not()&&getUserTest() == "2" && Preference.spGetBoolean(
                    "isTestUserShow", true
                )
            ) {
                //试玩用户，一键注册
                oneKeyReg(mActivity)
                Preference.spSetBoolean("isTestUserShow", false)
            }
            /**
             * 快速注册用户，展示快速升级UI
             */
            if (isQuickUser()) {
                tvUpUser.setVisibility(View.VISIBLE)
                // Draws a 1 dp #ffea00 outline around the upgrade button; a background colour of 0
                // is fully transparent.
                tvUpUser?.backgroundDrawable = SelectorFactory.newShapeSelector()
                    .setDefaultStrokeColor(Color.parseColor("#ffea00"))
                    .setDefaultBgColor(0)
                    .setStrokeWidth(activity.dip(1))
                    .create()
            } else {
                tvUpUser.setVisibility(View.GONE)
            }
        } else {
            // Logged-out users see the default setting entries, so stale red-dot states from a
            // previous session are dropped.
            CommonExt.visiable(llNotLoginLayout)
            CommonExt.invisiable(rlLoginLayout)
            Preference.spSetBoolean("isTestUserShow", true)
            refreshSettingList(HomeCommutils.getSettingModels())
        }
    }

    override fun isActive(): Boolean {
        // The view counts as active until its host activity starts finishing.
        return !mActivity.isFinishing
    }

    /**
     * Looks up the tapped entry by position, ignores entries with an empty title, and dispatches
     * on itemType; unknown types fall through without any action.
     */
    fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        mSettingLists?.let {
            if(it.size>0) {
                if (TextUtils.isEmpty(it.get(position).title)) return
                if(position >= it.size)return
                when (it.get(position).itemType) {
                    "MeTypeZHMX" ->  MainClickEvents.clickAccountDetailed(mActivity)//账户明细

                    "MeTypeZJJL" ->  MainClickEvents.clickWinningRecord(mActivity)//中奖记录

                    "MeTypeTZJL" ->  MainClickEvents.clickBettingRecord(mActivity)//投注记录

                    "MeTypeYEB" -> {
                        // The presenter is handed along so this action can call it.
                        MainClickEvents.clickYuEBao(mActivity,presenter)
                    }

                    "MeTypeSSFS" -> {
                        //登录情况下
                        if (LoginUtil.isLogin()) {
                            // A missing or empty rebate value counts as enabled, and only "1"
                            // passes otherwise; for example, "0" shows the "feature not open"
                            // toast and stops.
                            val rebate = LoginUtil.getCacheValue("User-rebate")
                            //非空，并且为非1，提示不可用
                            if (rebate.isNullOrEmpty().not() && rebate != "1") {
                                ToastUtils.show("功能未开启!")
                                return
                            }

                            MainClickEvents.clickElegameMoney(mActivity)
                        } else {
                            //未登录，跳转到登录页面
                          HomeCommutils.showLoginDialog(mActivity)
                        }
                    }

                    "MeTypeXJJY" ->  MainClickEvents.clickCashTransaction(mActivity) //现金交易

                    "MeTypeJRYK" ->  MainClickEvents.clickJRYK(mActivity)

                    "MeTypeFLRW" -> {
                        MainClickEvents.clickwelfareTask(mActivity)
                    }

                    "MeTypeXXFK" -> {
                        MainClickEvents.clickFeedBack(mActivity)
                    }

                    "MeTypeHYFX" -> {
                        // This item opens only for logged-in users; otherwise the login dialog is
                        // shown instead.
                        if (!LoginUtil.isLogin()) {
                            //未登录，跳转到登录页面
                           HomeCommutils.showLoginDialog(mActivity)
                        }else
                        MainClickEvents.clickFriendShare(mActivity)
                    }

                    "MeTypeGDSZ" ->   MainClickEvents.clickMoreSetting(activity) //更多设置

                    "MeTypeGRXX" -> {  //个人信息
                        MainClickEvents.clickPersonalMsg(mActivity)
                    }


                    "MeTypeDLZX" -> {  //代理中心
                        MainClickEvents.clickProxyCenter(mActivity)

                    }

                    "MeTypeAQZX" -> {  //安全中心
                        MainClickEvents.clickSecurityCenter(mActivity)
                    }

                    "MeTypeVIP" -> {
                        //登录情况下
                        if (LoginUtil.isLogin()) {
                            // The extra true argument separates this entry point from the header
                            // avatar tap, which calls the same method without it.
                            MainClickEvents.clickPersonAndLevel(mActivity, true)
                        } else {
                            //未登录，跳转到登录页面
                            HomeCommutils.showLoginDialog(activity)
                        }
                    }

                }
            }
        }
    }

    /**
     * Ignored once the user has logged out. Otherwise it updates the balance and last-won amount,
     * caches both, and recomputes red dots for four entry types from the userFlag bits.
     */
    override fun refreshUserPrice(price: String, userFlag: Int, lastGetPrice: String) {
        if (!LoginUtil.isLogin()) {
            return
        }
        if(lastGetPrice.isNotEmpty()){
            mTvLastMoney.setText(lastGetPrice)
        }

        tvPrice.setText(getStringOutE("" + price))
        LoginUtil.setCacheValue("User-price", price)
        // An empty lastGetPrice leaves both the label and the cached last-won amount unchanged.
        if (!TextUtils.isEmpty(lastGetPrice)) LoginUtil.setCacheValue(
            "User-last_get_price",
            lastGetPrice
        ) //最后中奖金额
        //检查红点提示信息
        val showPersalRedState =
            MsgStateUtils.isShowNoticeState(userFlag, MsgStateUtils.STATE_PERSON_MSG)
        val showWelfareRedState = MsgStateUtils.isShowNoticeState(userFlag, MsgStateUtils.STATE_WELFARE_TASK)
        val showFeedBackRedState = MsgStateUtils.isShowNoticeState(userFlag, MsgStateUtils.STATE_FEED_BACK)
        val showSecurcenterRedState = MsgStateUtils.isShowNoticeState(userFlag, MsgStateUtils.STATE_SAFE_CENTER)

        // A separate list is needed because refreshSettingList clears mSettingLists before adding,
        // and passing mSettingLists itself would leave it empty.
        val arrayList = ArrayList<MeSettingModel>()
        //列表为空时，先对MeSettingModel重新赋值
        if(mSettingLists.isNullOrEmpty()){
            mSettingLists?.clear()
            mSettingLists?.addAll(HomeCommutils.getSettingModels())
        }

        val size = mSettingLists!!.size
        for (index in 0 until size) {

            val meSettingModel = mSettingLists!!.get(index)
            // Only these four types get a red-dot value; all other entries keep whatever state
            // they already had.
            if (meSettingModel.itemType == "MeTypeGRXX") { //个人信息
                meSettingModel.isShowRedState = showPersalRedState
            } else if (meSettingModel.itemType == "MeTypeFLRW") { //福利任务
                meSettingModel.isShowRedState = showWelfareRedState
            } else if (meSettingModel.itemType == "MeTypeXXFK") { //信息反馈
                meSettingModel.isShowRedState = showFeedBackRedState
            } else if (meSettingModel.itemType == "MeTypeAQZX") { //安全中心
                meSettingModel.isShowRedState = showSecurcenterRedState
            }
            arrayList.add(meSettingModel)
        }

        refreshSettingList(arrayList)
    }

    /**
     * The sign-in result is passed to the next screen as a JSON string under "signData".
     */
    override fun refreshUserSignedLog(data: SignBean){ //签到数据返回
        LoadingView.dismiss()
        val intent = Intent()
        intent.putExtra("signData", "${Gson().toJson(data)}")
        MainClickEvents.clickSign(mActivity, intent)
    }

    override fun initPresenter() {
        // The created object is not stored here; the presenter field is assigned only in
        // setPresenter.
        MePresenter(this)
    }

    override fun setPresenter(presenter: MeContract.Presenter?) {
        // checkNotNull throws IllegalStateException if a null presenter is supplied.
        this.presenter = checkNotNull(presenter)
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Loading the settings list is deferred until the fragment's lazy-load point.
        presenter?.getSettingList()
    }

    override fun dismissLoading(param: String) {
        // A non-empty message is shown as a toast before the loading view is hidden.
        if (param.isNotEmpty()) {
            ToastUtils.show("" + param)
        }

        LoadingView.dismiss()
    }

    /**
     * A code of 0 opens the child plugin's activity through RePlugin. Codes 300, 301 and 308 show
     * a dialog with param and a customer-service callback. Any other code shows param as a toast,
     * or a generic failure text when param is empty.
     */
    override fun refreshYuEBaoMsg(msg: Int, param: String) {
        when (msg) {
            0 -> {
                RePlugin.startActivity(
                    mActivity, Intent(),
                    "co.galrilor.android.plugin.mainchild",
                    "co.galrilor.android.plugin.mainchild.ui.yuebao.main.YuEBaoActivity"
                )
            }
            300, 301, 308 -> {
                YuEBaoDialog(mActivity, param) {
                    MainClickEvents.clickCustomerService(mActivity)
                }.show()
            }
            else -> {
                if (param.length > 0) {
                    ToastUtils.show(param)
                } else {
                    ToastUtils.show("请求失败")
                }
            }

        }
    }

}
