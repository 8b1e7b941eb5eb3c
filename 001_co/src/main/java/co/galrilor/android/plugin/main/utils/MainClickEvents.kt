/*
 * Routes taps on menu entries, home-page tiles and game lists to the screens they open, running
 * gate checks before each launch. Most entries run the same steps in the same order: a login check
 * that shows a login dialog, an optional quick-user upgrade dialog, a test-user check that shows a
 * toast, and then a launch. Most screens live in separately loaded RePlugin plugins and are
 * started by package and activity name, while a few are local activities started with a plain
 * Intent. Game entries pick a target from string codes in HomeSpeciesBean or from game ids, and
 * pass that data on as Intent extras. The object keeps no state of its own; every check reads
 * LoginUtil, the cache or helpers in this package on each call.
 */
package co.galrilor.android.plugin.main.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.ui.fastreg.UpUserDialog
import co.galrilor.android.plugin.main.ui.home.HomeFragment
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.home.newhome.Movable
import co.galrilor.android.plugin.main.ui.home.newhome.NewHomeFragment
import co.galrilor.android.plugin.main.ui.home.newhome.NewMoreCpActivity
import co.galrilor.android.plugin.main.ui.home.newhome.RequestDetailsActivity
import co.galrilor.android.plugin.main.ui.lotto.LottoActivity
import co.galrilor.android.plugin.main.ui.lotto.data.model.LottoModel
import co.galrilor.android.plugin.main.ui.me.MeContract
import co.galrilor.android.plugin.main.ui.me.bettingRecord.BettingRecordActivity
import co.galrilor.android.plugin.main.ui.me.setting.SettingAcitivy
import co.galrilor.android.test.login.LoginUtil
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseFragment
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

/**
 * Holds no fields, so calls may come from any screen in any order; each result depends only on the
 * arguments and on what LoginUtil and the package helpers return at that moment.
 */
object MainClickEvents {

    /*************************event action************************************/
    /**充值
     * @param mActivity
     */
    fun clickRecharge(mActivity: Activity) {
        // The login check runs first because the later checks read user data from the login cache;
        // a logged-out user sees only the login dialog and never the test-user toast.
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        // Reached only when logged in; when isUserTest() is true the toast is shown and the method
        // returns, so no recharge screen opens.
        if (isUserTest()) {
            ToastUtils.show("试玩用户无充值权限！")
            return
        }
        // The Intent carries no extras; RePlugin finds the target by plugin package name and
        // activity class name, so both strings must match what the pay plugin declares.
        val rechargeIntent = Intent()
        val pkgName = "co.galrilor.android.plugin.pay"
        val activityName = "co.galrilor.android.plugin.pay.activity.PayActivity"
        RePlugin.startActivity(mActivity, rechargeIntent, pkgName, activityName)
    }

    /**提款
     * @param mActivity
     */
    fun clickDrawing(mActivity: Activity) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        // The quick-user check comes before the test-user check, so a user for whom both
        // isQuickUser() and isUserTest() are true sees the upgrade dialog rather than the toast.
        if (isQuickUser()) {
            UpUserDialog(mActivity).show()
            return
        }
        if (isUserTest()) {
            ToastUtils.show("试玩用户无提款权限！")
            return
        }
        // An empty getUserBankTypename() opens WithdrawalPreActivity; any non-empty value, such as
        // "ABC", opens WithdrawalActivity, with the same empty Intent in both cases.
        if (getUserBankTypename().isEmpty()) {
            val drawingIntent = Intent()
            val pkgName = "co.galrilor.android.plugin.pay"
            val activityName = "co.galrilor.android.plugin.pay.activity.WithdrawalPreActivity"
            RePlugin.startActivity(mActivity, drawingIntent, pkgName, activityName)
        } else {
            val drawingIntent = Intent()
            val pkgName = "co.galrilor.android.plugin.pay"
            val activityName = "co.galrilor.android.plugin.pay.activity.WithdrawalActivity"
            RePlugin.startActivity(mActivity, drawingIntent, pkgName, activityName)
        }
    }

    /**充值记录
     * @param activity
     */
    fun clickRechargeRecord(activity: Activity) {
        // Uses the same gates and toast text as clickRecharge, but opens the record screen from
        // the user plugin rather than the pay plugin.
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(activity)
            return
        }
        if (isUserTest()) {
            ToastUtils.show("试玩用户无充值权限！")
            return
        }
        val rechargeIntent = Intent()
        val pkgName = "co.galrilor.android.plugin.user"
        val activityName = "com.galrilor.android.plugin.user.rechargerecord.RechargeRecordActivity"
        RePlugin.startActivity(activity, rechargeIntent, pkgName, activityName)
    }

    /**提款记录
     * @param activity
     */
    fun clickDrawingRecord(activity: Activity) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(activity)
            return
        }
        // The toast names withdrawal rights and matches the one in clickDrawing, but this path has
        // no quick-user check.
        if (isUserTest()) {
            ToastUtils.show("试玩用户无提款权限！")
            return
        }
        val rechargeIntent = Intent()
        val pkgName = "co.galrilor.android.plugin.user"
        val activityName = "com.galrilor.android.plugin.user.drawmoney.DrawingRecordActivity"
        RePlugin.startActivity(activity, rechargeIntent, pkgName, activityName)
    }

    /**更多游戏列表
     * @param mActivity
     */
    fun clickMoreGameLists(mActivity: Activity) {

        // Only the exact value "2" opens the local NewMoreCpActivity; null, "" or any other value,
        // such as "1", opens HomeHotMoreActivity in the mainchild plugin.
        var style = getHomeStyle()
        if (!style.isNullOrEmpty() && style == "2") {
            val intent = Intent(mActivity, NewMoreCpActivity::class.java)
            mActivity.startActivity(intent)
        } else {
            val intent__ = Intent()
            val pkgName__ = "co.galrilor.android.plugin.mainchild"
            val activityName__ = "co.galrilor.android.plugin.mainchild.HomeHotMoreActivity"
            RePlugin.startActivity(mActivity, intent__, pkgName__, activityName__)
        }
    }

    /**中奖记录
     * @param activity
     */
    fun clickWinningRecord(activity: Activity) {
        // Requires login only; unlike the recharge and withdrawal records, test users are let
        // through here.
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(activity)
            return
        }
        val rechargeIntent = Intent()
        val pkgName = "co.galrilor.android.plugin.user"
        val activityName = "com.galrilor.android.plugin.user.winrecord.WinningRecordActivity"
        RePlugin.startActivity(activity, rechargeIntent, pkgName, activityName)
    }

    /**投注记录
     * @param mActivity
     */
    fun clickBettingRecord(mActivity: Activity) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        // Starts a local activity directly, so no plugin lookup is involved; "gameType" is put as
        // the String "1", so the receiver has to read it with getStringExtra.
        val meIntent = Intent(mActivity, BettingRecordActivity::class.java)
        meIntent.putExtra("gameType", "1")
        mActivity.startActivity(meIntent)
    }

    /**帐目明细
     * @param activity
     */
    fun clickAccountDetailed(activity: Activity) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(activity)
            return
        }
        // Uses if/else rather than an early return; the effect is the same, since nothing follows
        // the branch.
        if (isUserTest()) {
            ToastUtils.show("试玩用户无权限访问！")
        } else {
            val meIntent = Intent()
            val pkgName = "co.galrilor.android.plugin.user"
            val activityName =
                "com.galrilor.android.plugin.user.accountdetails.WinningDetailsActivity"
            RePlugin.startActivity(activity, meIntent, pkgName, activityName)
        }
    }

    /**余额宝中心
     * @param activity
     */
    fun clickYuEBao(activity: Activity, presenter: MeContract.Presenter?) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(activity)
            return
        }
        if (isUserTest()) {
            ToastUtils.show("试玩用户无权限访问！")
        } else {
            // Opens no screen itself; it asks the presenter to load data and leaves the next step
            // to it. When the presenter is null, the tap does nothing and shows no message.
            presenter?.getYuEBaoInfo()
        }
    }

    /**代理中心
     * @param mActivity
     */
    fun clickProxyCenter(mActivity: Activity) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        if (isUserTest()) {
            ToastUtils.show("试玩用户无权限访问！")
        } else {
            // getUserLevel() must return decimal integer text, because Integer.valueOf throws
            // NumberFormatException otherwise. For example, "0" opens ApplicationProxyActivity and
            // "2" opens ProxyCenterActivity.
            if (Integer.valueOf(getUserLevel()) == 0) {
                val meIntent = Intent()
                val pkgName = "co.galrilor.android.plugin.proxycenter"
                val activityName =
                    "co.galrilor.android.plugin.proxycenter.activity.pulgin.ApplicationProxyActivity"
                RePlugin.startActivity(mActivity, meIntent, pkgName, activityName)
            } else {
                val meIntent = Intent()
                val pkgName = "co.galrilor.android.plugin.proxycenter"
                val activityName =
                    "co.galrilor.android.plugin.proxycenter.activity.pulgin.ProxyCenterActivity"
                RePlugin.startActivity(mActivity, meIntent, pkgName, activityName)
            }
        }
    }

    /**好友分红
     * @param mActivity
     */
    fun clickFriendShare(mActivity: Activity) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        if (isUserTest()) {
            ToastUtils.show("试玩用户无权限访问！")
        } else {
            // Same level split as clickProxyCenter; only users with a non-zero level go on to the
            // agent-mode check below.
            if (Integer.valueOf(getUserLevel()) == 0) {
                val meIntent = Intent()
                val pkgName = "co.galrilor.android.plugin.proxycenter"
                val activityName =
                    "co.galrilor.android.plugin.proxycenter.activity.pulgin.ApplicationProxyActivity"
                RePlugin.startActivity(mActivity, meIntent, pkgName, activityName)
            } else {
                // With level "3" and a cached "User-agent_mode" of "0", this opens
                // SubordinateOpenAccountActivity; with mode "1", it opens FriendShareActivity.
                var userAgentMode = LoginUtil.getCacheValue("User-agent_mode")
                // When the mode is missing or empty the method returns with no screen and no
                // message, which also keeps Integer.valueOf from seeing an empty string.
                if (userAgentMode.isNullOrEmpty()) return
                if (Integer.valueOf(userAgentMode) == 0) {
                    val meIntent = Intent()
                    val pkgName = "co.galrilor.android.plugin.proxycenter"
                    val activityName =
                        "co.galrilor.android.plugin.proxycenter.activity.SubordinateOpenAccountActivity"
                    RePlugin.startActivity(mActivity, meIntent, pkgName, activityName)
                } else {
                    val meIntent = Intent()
                    val pkgName = "co.galrilor.android.plugin.proxycenter"
                    val activityName =
                        "co.galrilor.android.plugin.proxycenter.activity.FriendShareActivity"
                    RePlugin.startActivity(mActivity, meIntent, pkgName, activityName)
                }
            }
        }
    }

    //福利任务
    fun clickwelfareTask(mActivity: Activity) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        if (isUserTest()) {
            ToastUtils.show("试玩用户无访问权限！")
        } else {
            val meIntent = Intent()
            val pkgName = "co.galrilor.android.plugin.welfare"
            val activityName = "co.galrilor.android.plugin.welfare.activity.WelfareActivity"
            RePlugin.startActivity(mActivity, meIntent, pkgName, activityName)
        }
    }

    /**现金交易
     * @param activity
     */
    fun clickCashTransaction(activity: Activity) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(activity)
            return
        }
        if (isUserTest()) {
            ToastUtils.show("试玩用户无访问权限！")
        } else {
            val meIntent = Intent()
            val pkgName = "co.galrilor.android.plugin.pay"
            val activityName =
                "co.galrilor.android.plugin.pay.activity.CashTransactionActivity"
            RePlugin.startActivity(activity, meIntent, pkgName, activityName)
        }
    }

    /**安全中心
     * @param activity
     */
    fun clickSecurityCenter(activity: Activity) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(activity)
            return
        }
        // As in clickDrawing, a quick user gets the upgrade dialog before the test-user check
        // runs.
        if (isQuickUser()) {
            UpUserDialog(activity).show()
            return
        }
        if (isUserTest()) {
            ToastUtils.show("试玩用户无安全中心权限！")
        } else {
            val meIntent = Intent()
            val pkgName = "co.galrilor.android.plugin.safecenter"
            val activityName =
                "co.galrilor.android.plugin.safecenter.activity.SafecenterActivity"
            RePlugin.startActivity(activity, meIntent, pkgName, activityName)
        }
    }

    /**电子回水
     * @param activity
     */
    fun clickElegameMoney(activity: Activity) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(activity)
            return
        }
        if (isUserTest()) {
            // This toast text differs from the one for the other test-user checks; only the
            // message changes, not the gating.
            ToastUtils.show("试玩用户无时时返水权限！")
        } else {
            val meIntent = Intent()
            val pkgName = "co.galrilor.android.plugin.elegame"
            val activityName =
                "co.galrilor.android.plugin.elegame.activity.EleReturnMoneyActivity"
            RePlugin.startActivity(activity, meIntent, pkgName, activityName)
        }
    }

    /**个人信息
     * @param mActivity
     */
    fun clickPersonalMsg(mActivity: Activity) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        if (isUserTest()) {
            ToastUtils.show("试玩用户无访问权限！")
        } else {
            val meIntent = Intent()
            val pkgName = "co.galrilor.android.plugin.movable"
            val activityName =
                "co.galrilor.android.plugin.movable.activity.PersonalMessageActivity"
            RePlugin.startActivity(mActivity, meIntent, pkgName, activityName)
        }
    }

    /**更多设置
     * @param mActivity
     */
    fun clickMoreSetting(mActivity: Activity) {
        // Has no login or test-user checks, so the settings screen opens for any user.
        mActivity.startActivity(Intent(mActivity, SettingAcitivy::class.java))
    }

    //签到
    fun clickSign(mActivity: Activity,intent: Intent = Intent()) {
        // The default Intent() is built anew on each call that omits it, so one call's extras
        // never carry into another; callers can pass an Intent with extras and they reach
        // SignActivity unchanged.
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        if (isUserTest()) {
            ToastUtils.show("试玩用户无访问权限！")
        } else {
            val pkgName = "co.galrilor.android.plugin.sign"
            val activityName = "co.galrilor.android.plugin.sign.activity.SignActivity"
            RePlugin.startActivity(mActivity, intent, pkgName, activityName)
        }
    }

    //在线客服
    fun clickCustomerService(mActivity: Activity) {
        // Has no login check; when getServerUrl() returns null or empty the tap does nothing and
        // shows no message.
        var url = getServerUrl()
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent()
            // The "url" and "title" keys are what the shared WebViewActivity reads; the title is
            // fixed to the customer-service label.
            intent.putExtra("url", url)
            intent.putExtra("title", "在线客服")
            val pkgName = "co.galrilor.android.plugin.webview"
            val activityName = "co.galrilor.android.plugin.webview.WebViewActivity"
            RePlugin.startActivity(mActivity, intent, pkgName, activityName)
        }
    }

    //登录
    fun clickMeToLogin(mActivity: Activity) {
        // This guard is the reverse of the others: a logged-in user gets no action, since there is
        // nothing to log in to.
        if (LoginUtil.isLogin()) return
        val intentLogin = RePlugin.createIntent(
            "co.galrilor.android.plugin.user",
            "com.galrilor.android.plugin.user.login.LoginActivity"
        )
        RePlugin.startActivity(mActivity, intentLogin)
    }

    //注册
    fun clickMeToRegist(mActivity: Activity) {
        // Same reverse guard as clickMeToLogin; only logged-out users reach the register screen.
        if (LoginUtil.isLogin()) return
        val intentLogin =
            RePlugin.createIntent(
                "co.galrilor.android.plugin.user",
                "com.galrilor.android.plugin.user.regist.RegisterActivity"
            )
        RePlugin.startActivity(mActivity, intentLogin)
    }

    /**
     * Has no gating at all; the nullable activity is passed straight to RePlugin.startActivity.
     */
    fun clickMovable(mActivity: Activity?) {
        val pkgName = "co.galrilor.android.plugin.movable"
        val activityName = "co.galrilor.android.plugin.movable.activity.MovableActivity"
        RePlugin.startActivity(mActivity, Intent(), pkgName, activityName)
    }


    /**
     * 彩种点击跳转
     * @param gameid
     * @param type 1-彩种  2-体育
     */
    fun clickLotto(mActivity: Activity?, gameid: String, type: String,play_type:String) {
        // The type string picks the plugin: "1" opens LotteryActivity with the id, type and
        // play_type, "2" opens the sports MatchActivity, and any other value, such as "3", does
        // nothing.
        if(type == "1") { //彩种
            var intent = Intent()
            intent.putExtra("currentGameId", gameid)
            intent.putExtra("type",type)
            intent.putExtra("play_type",play_type)
            val pkgName = "co.galrilor.android.plugin.lottery"
            val activityName = "co.galrilor.android.plugin.lottery.activity.lottery.LotteryActivity"
            RePlugin.startActivity(mActivity, intent, pkgName, activityName)
        } else if(type == "2") { //体育
            var intent = Intent()
            // The sports screen reads the id under "gameid", not "currentGameId", and gets neither
            // type nor play_type.
            intent.putExtra("gameid", gameid)
            RePlugin.startActivity(mActivity,intent,
                "co.galrilor.android.plugin.sports",
                "com.galrilor.android.plugin.sports.activity.MatchActivity")
        }
    }



    /**
     * 彩种点击跳转
     * @param gameid
     */
    fun clickLotto(mActivity: Activity?, gameid: String) {

        // One Intent carrying only "currentGameId" is shared by all three branches, so every
        // target reads the same key.
        var intent = Intent()
        intent.putExtra("currentGameId", gameid)
        //竞技单个游戏
        if(gameid == "51") //竞天梯
        {
            var pkgName = "co.galrilor.android.plugin.gameladder"
            val activityName = "co.galrilor.android.plugin.gameladder.LadderGameActivity"
            RePlugin.startActivity(mActivity, intent, pkgName, activityName)
        }else if(gameid == "50" || gameid == "55"){//竞牛牛

            var pkgName = "co.galrilor.android.plugin.gameracing"
            val activityName = "co.galrilor.android.plugin.gameracing.activity.PkTenNnActivity"
            RePlugin.startActivity(mActivity, intent, pkgName, activityName)
        }
        else//彩种
        {
            var pkgName = "co.galrilor.android.plugin.lottery"
            val activityName = "co.galrilor.android.plugin.lottery.activity.lottery.LotteryActivity"
            RePlugin.startActivity(mActivity, intent, pkgName, activityName)
        }

    }


    /**
     * 彩种点击跳转
     * @param mActivity
     * @param lottoModel
     */
    fun clickLottery(mActivity: Activity?, lottoModel: LottoModel, showType: String) {

        // Opens the local LottoActivity; the id goes under "game_id" here, unlike "currentGameId"
        // in the plugin launches.
        var intent = Intent(mActivity,LottoActivity::class.java)
        intent.putExtra("tag",lottoModel.tag)
        intent.putExtra("game_name",lottoModel.game_name)
        intent.putExtra("js_tag",lottoModel.js_tag)
        intent.putExtra("game_id",lottoModel.gameid)
        intent.putExtra("showType",showType)
        // The parameter is nullable, but the !! means callers must pass a non-null activity or a
        // NullPointerException is thrown.
        mActivity!!.startActivity(intent)

    }

    fun startLogin(){
        // Starts from CommonInit.ctx instead of a caller's Activity, so it can be called where no
        // activity is at hand; it has no logged-in guard, unlike clickMeToLogin.
        RePlugin.startActivity(CommonInit.ctx, Intent(), "co.galrilor.android.plugin.user"
            , "com.galrilor.android.plugin.user.login.LoginActivity");
    }

    fun clickPersonAndLevel(activity: Activity, isLevel: Boolean = false) {
        // Only the test-user check gates this screen; there is no login check before it.
        if (isUserTest()) {
            ToastUtils.show("试玩用户无访问权限！")
        } else {
            val pkgName = "co.galrilor.android.plugin.userdetail"
            val activityName = "co.galrilor.android.plugin.userdetail.activity.PersonalAndLevelActivity"
            val intent = Intent()
            // "IS_LEVEL" is put as a Boolean, false by default, so the receiver must read it with
            // getBooleanExtra.
            intent.putExtra("IS_LEVEL", isLevel)
            RePlugin.startActivity(activity, intent, pkgName, activityName)
        }
    }

    fun clickFeedBack(mActivity: Activity) {
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        if (isUserTest()) {
            ToastUtils.show("试玩用户无访问权限！")
        } else {
            val meIntent = Intent()
            val pkgName = "co.galrilor.android.plugin.movable"
            val activityName = "co.galrilor.android.plugin.movable.activity.FeedBackActivity"
            RePlugin.startActivity(mActivity, meIntent, pkgName, activityName)
        }
    }

    fun clickNoticeDetails(mActivity: Activity, toJson: String) {
        val intent = Intent()
        // The caller's JSON text is passed through as is; building and parsing it are left to the
        // caller and to NoticeActivity.
        intent.putExtra("notice", toJson)
        val pkgName = "co.galrilor.android.plugin.mainchild"
        val activityName = "co.galrilor.android.plugin.mainchild.NoticeActivity"
        RePlugin.startActivity(mActivity, intent, pkgName, activityName)
    }

    fun clickWinList(mActivity: Activity) {
        val meIntent = Intent()
        val pkgName = "co.galrilor.android.plugin.mainchild"
        val activityName = "co.galrilor.android.plugin.mainchild.WinListActivity"
        RePlugin.startActivity(mActivity, meIntent, pkgName, activityName)
    }

    ///跳转聊天室
    fun clickChatRoom(mActivity: Activity) {
        var intentLogin = RePlugin.createIntent(
            "co.galrilor.android.plugin.chatroom",
            "co.galrilor.android.plugin.chatroom.ui.InChatRoomActivity"
        )
        // When createIntent yields a non-null Intent, InChatRoomActivity is started from it;
        // otherwise ChatRoomActivity is started with an empty Intent.
        if (intentLogin != null) {
            RePlugin.startActivity(mActivity, intentLogin)
        } else {
            RePlugin.startActivity(
                mActivity, Intent(), "co.galrilor.android.plugin.chatroom",
                "co.galrilor.android.plugin.chatroom.ui.ChatRoomActivity"
            )
        }
    }

    /**
     * 梯子游戏
     * @param bean
     */
    fun clickJDTZ(mActivity: Activity, bean: HomeSpeciesBean) {
        // Always opens the ladder game, whatever bean.js_tag holds; only the game id is passed on.
        val intent = Intent()
            .putExtra("currentGameId", bean.game_id)
        val pkgName = "co.galrilor.android.plugin.gameladder"
        val activityName = "co.galrilor.android.plugin.gameladder.LadderGameActivity"
        RePlugin.startActivity(mActivity, intent, pkgName, activityName)
    }

    /**
     * 电子游戏
     * @param bean
     */
    fun clickDZYX(mActivity: Activity, bean: HomeSpeciesBean) {
        // Reads the cached "User-test" value directly instead of calling isUserTest(); only the
        // exact string "2" blocks the launch, and there is no login check.
        if (LoginUtil.getCacheValue("User-test") == "2") {
            ToastUtils.show("试玩用户无权限！")
            return
        }
        val intent = Intent()
            .putExtra("icon", bean.icon)
            .putExtra("score", bean.score)
            .putExtra("number", bean.number)
            .putExtra("pt_id", bean.pt_id)
            .putExtra("pt_name", bean.getPt_name())
            .putExtra("tag", bean.tag)
        // The "type" extra takes bean.type when it is non-empty, else bean.sub_type when that is
        // non-empty. When both are empty, no "type" extra is put at all.
        if (!bean.type.isNullOrEmpty()) intent.putExtra("type", bean.type)
        else if (!bean.sub_type.isNullOrEmpty()) intent.putExtra("type", bean.sub_type)
        val pkgName = "co.galrilor.android.plugin.elegame"
        val activityName = "co.galrilor.android.plugin.elegame.activity.EleGameActivity"
        RePlugin.startActivity(mActivity, intent, pkgName, activityName)
    }

    /**
     * 电子游戏--跳转点击
     * @param bean
     */
    fun clickDZYX_Type(mActivity: Activity, bean: HomeSpeciesBean, type: String
                       , ptName: String) {
        if (LoginUtil.getCacheValue("User-test") == "2") {
            ToastUtils.show("试玩用户无权限！")
            return
        }
        // Unlike clickDZYXChange, the type and pt_name come from the caller, and "enable" is
        // passed as bean.enable unchanged rather than remapped.
        val intent = Intent()
        intent.putExtra("icon", bean.icon)
        intent.putExtra("score", bean.score)
        intent.putExtra("number", bean.number)
        intent.putExtra("pt_id", bean.pt_id)
        intent.putExtra("pt_name", ptName)
        intent.putExtra("tag", bean.tag)
        intent.putExtra("type", type)
        intent.putExtra("enable", bean.enable)
        val pkgName = "co.galrilor.android.plugin.elegame"
        val activityName = "co.galrilor.android.plugin.elegame.activity.EleGameActivity"
        RePlugin.startActivity(mActivity, intent, pkgName, activityName)
    }

    /**
     * 电子游戏
     */
    fun clickDZYX(mActivity: Activity, tag: String, pt_name: String, type: String) {
        // Has no login or test-user gate and needs no bean; only tag, pt_name and type reach
        // EleGameActivity.
        val intent = Intent()
        intent.putExtra("tag", tag)
        intent.putExtra("pt_name", pt_name)
        intent.putExtra("type", type)
        val pkgName = "co.galrilor.android.plugin.elegame"
        val activityName = "co.galrilor.android.plugin.elegame.activity.EleGameActivity"
        RePlugin.startActivity(mActivity, intent, pkgName, activityName)
    }

    /**
     * 今日亏盈
     */
    fun clickJRYK(mActivity: Activity) {
        // Requires login only; test users may open today's profit-and-loss screen.
        if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            return
        }
        val intent = Intent()
        val pkgName = "co.galrilor.android.plugin.report"
        val activityName =
            "co.galrilor.android.plugin.report.profitloss.ProfitAndLossTodayActivity"
        RePlugin.startActivity(mActivity, intent, pkgName, activityName)
    }

    /**
     * @param url
     */
    fun clickBYYX(mActivity: Activity, url: String, type: String) {
        // Blocked only when the cached "User-test" equals "2", as in the other electronic-game
        // entries.
        if (LoginUtil.getCacheValue("User-test") == "2") {
            ToastUtils.show("试玩用户无权限！")
            return
        }
        val intent = Intent()
        intent.putExtra("enter_ele", url)
        intent.putExtra("type", type) // webview类型控制
        var pkgName = "co.galrilor.android.plugin.webview"
        var activityName = "co.galrilor.android.plugin.webview.ElePlayActivity"
        // The webview plugin's ElePlayActivity is tried first. Only when that start reports false
        // is the same Intent, with its extras, sent to the elegame GamePlayActivity.
        if (!RePlugin.startActivity(mActivity, intent, pkgName, activityName)) {
            pkgName = "co.galrilor.android.plugin.elegame"
            activityName = "co.galrilor.android.plugin.elegame.activity.GamePlayActivity"
            RePlugin.startActivity(mActivity, intent, pkgName, activityName)
        }
    }

    /**
     * 点击热门游戏
     */
    fun clickGamePopular(mActivity: Activity, bean: HomeSpeciesBean, homeFragment: BaseFragment) {
        // A bean passes when enable is "1" or when its type is "3". For example, enable "0" with
        // type "3" goes on, while enable "0" with type "2" gets the maintenance toast.
        var isOpen = "1" == bean.enable
        if (isOpen || bean.type == "3") {
            if ("1" == bean.type) {
                // For type "1", js_tag picks the target: "tzyx" opens the ladder game, "pkniuniu"
                // opens PkTenNnActivity, and any other tag goes to clickLotto with type "1", which
                // opens LotteryActivity.
                when (bean.js_tag) {
                    "tzyx" -> {
                        clickJDTZ(mActivity, bean)
                    }
                    "pkniuniu" -> {
                        var intent = Intent()
                        intent.putExtra("currentGameId", bean.game_id)
                        val pkgName = "co.galrilor.android.plugin.gameracing"
                        val activityName = "co.galrilor.android.plugin.gameracing.activity.PkTenNnActivity"
                        RePlugin.startActivity(mActivity, intent, pkgName, activityName)
                    }
                    else -> {
                        clickLotto(mActivity, bean.game_id,bean.type,bean.play_type)
                    }
                }
            } else if("2" == bean.type) {
                // Type "2" goes to the four-argument clickLotto, which opens the sports
                // MatchActivity.
                clickLotto(mActivity, bean.game_id,bean.type,bean.play_type)
            } else if ("3" == bean.type) {
                // Type "3" is the only branch here that checks login; it then calls
                // clickDZYXChange with isHotClick false, so bean.type is preferred for the type
                // extra.
                if (!LoginUtil.isLogin()) {
                    HomeCommutils.showLoginDialog(mActivity)
                    return
                }
                var ptName = bean.getPt_name()
                clickDZYXChange(mActivity, bean, ptName, false)
            } else if ("4" == bean.type) {
                // Only HomeFragment and NewHomeFragment get the loginDZYX call; for any other
                // BaseFragment nothing opens, but the tag below is still saved.
                if (homeFragment is HomeFragment) {
                    homeFragment.loginDZYX(bean)
                } else if (homeFragment is NewHomeFragment) {
                    (homeFragment as NewHomeFragment).loginDZYX(bean)
                }
                var tag = bean.tag
                // Saves the bean's tag under "hot_dz_refresh_tag" on every type "4" tap, whichever
                // fragment handled it.
                Preference.spSetString("hot_dz_refresh_tag", tag)
            } else if ("5" == bean.type) {
                var intent = Intent()
                intent.putExtra("currentGameId", bean.game_id)
                var pkgName = "co.galrilor.android.plugin.smg"
                val activityName = "co.galrilor.android.plugin.smg.activity.MainActivity"
                RePlugin.startActivity(mActivity, intent, pkgName, activityName)
            } else if ("6" == bean.type) {
                var intent = Intent()
                var pkgName = "co.galrilor.android.plugin.race"
                val activityName = "co.galrilor.android.plugin.race.RaceActivity"
                RePlugin.startActivity(mActivity, intent, pkgName, activityName)
            } else if (!bean.type.isNullOrEmpty() && bean.type == "7") {
                jumpToLotteryBuyu(mActivity)
            }
        } else {
            ToastUtils.show("该彩种正在维护!")
        }

    }

    fun jumpToLotteryBuyu(mActivity: Activity) {
        var intent = Intent()
        // Puts the SORT_TAG_BY value as "selectApi"; jumpToLotteryToGameApi below opens the same
        // screen but takes that value from the caller.
        intent.putExtra("selectApi",SORT_TAG_BY)
        var pkgName = "co.galrilor.android.plugin.mainchild"
        val activityName = "co.galrilor.android.plugin.mainchild.HomeHotMoreActivity"
        RePlugin.startActivity(mActivity, intent, pkgName, activityName)
    }

    fun jumpToLotteryToGameApi(mActivity: Activity,selectApi:String) {
        var intent = Intent()
        intent.putExtra("selectApi",selectApi)
        var pkgName = "co.galrilor.android.plugin.mainchild"
        val activityName = "co.galrilor.android.plugin.mainchild.HomeHotMoreActivity"
        RePlugin.startActivity(mActivity, intent, pkgName, activityName)
    }

    /**
     * 电子游戏--跳转点击  热门动态
     */
    fun clickDZYXChange(mActivity: Activity, bean: HomeSpeciesBean, ptName: String
                        , isHotClick: Boolean) {
        if (LoginUtil.getCacheValue("User-test") == "2") {
            ToastUtils.show("试玩用户无权限！")
            return
        }
        // Only shown to non-test users; the extras match clickDZYX, except that pt_name comes from
        // the caller.
        val intent = Intent()
        .putExtra("icon", bean.icon)
        .putExtra("score", bean.score)
        .putExtra("number", bean.number)
        .putExtra("pt_id", bean.pt_id)
        .putExtra("pt_name", ptName)
        .putExtra("tag", bean.tag)
        if (isHotClick) {
            // When isHotClick is true, sub_type wins, so type "3" with sub_type "9" sends "9";
            // when false, the same bean sends "3". A "type" extra is put in both cases, even when
            // both fields are empty.
            intent.putExtra("type", if (!bean.sub_type.isNullOrEmpty()) bean.sub_type else bean.type)
        } else {
            intent.putExtra("type",if (!bean.type.isNullOrEmpty()) bean.type else bean.sub_type)
        }

        //未开放标记
        if (bean.enable == "2") {
            intent.putExtra("enable", "1")
        } else {
            intent.putExtra("enable", "0")
        }
        val pkgName = "co.galrilor.android.plugin.elegame"
        val activityName = "co.galrilor.android.plugin.elegame.activity.EleGameActivity"
        RePlugin.startActivity(mActivity, intent, pkgName, activityName)
    }

    /**
     * 彩种点击跳转
     * @param gameid
     * @param type 1-彩种  2-体育
     */
    fun clickLotto(mActivity: Activity?, gameid: String, type: String) {
        // Has the same dispatch as the four-argument overload but sends no "play_type"; types
        // other than "1" and "2" do nothing.
        if(type == "1") { //彩种
            var intent = Intent()
            intent.putExtra("currentGameId", gameid)
            intent.putExtra("type",type)

            val pkgName = "co.galrilor.android.plugin.lottery"
            val activityName = "co.galrilor.android.plugin.lottery.activity.lottery.LotteryActivity"
            RePlugin.startActivity(mActivity, intent, pkgName, activityName)
        } else if(type == "2") { //体育
            var intent = Intent()
            intent.putExtra("gameid", gameid)
            RePlugin.startActivity(mActivity,intent,
                "co.galrilor.android.plugin.sports",
                "com.galrilor.android.plugin.sports.activity.MatchActivity")
        }
    }

    /**
     * 热单或跟投点击
     * @param context
     * @param item
     * @param index
     */
    fun clickRequestDetails(context: Context, item: Movable, index: String){
        // Works from any Context, not only an Activity; item is serialized to JSON with Gson, so
        // RequestDetailsActivity must parse "request_data" back into a Movable-shaped type. The
        // index is passed as a String.
        var intent = Intent(context,RequestDetailsActivity::class.java)
        intent.putExtra("request_data",Gson().toJson(item))
        intent.putExtra("index", index)
        context.startActivity(intent)
    }
}
