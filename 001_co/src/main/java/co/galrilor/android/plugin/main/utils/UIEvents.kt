/*
 * Routes a tapped home-screen banner to the screen that its banner_url names. clickBanner reads
 * the url and picks one handler: a web view for http/https links, promotions, user pages, agent
 * pages, lottery, sport or game pages, with promotions as the fallback. Most handlers split the
 * url on "#" and use the parts to pick a page or to look up a HomeSpeciesBean in the supplied data
 * maps. User, agent and game targets first require LoginUtil.isLogin() and show a login dialog
 * otherwise. getBannerTag supplies event strings in the same "#"-separated format.
 */
package co.galrilor.android.plugin.main.utils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import co.galrilor.android.plugin.main.ui.home.data.model.HomeNoticeBean
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.main.MainActivity
import co.galrilor.android.test.login.LoginUtil
import com.qihoo360.replugin.RePlugin

/**
 * The checks run in a fixed order and the first match returns, so a url holding several keywords,
 * such as both "user" and "game", goes to whichever check comes first. Because "contains" is used,
 * a keyword anywhere in the url counts.
 */
fun clickBanner(eventBean: HomeNoticeBean, mActivity: Activity,
                mGameDZDatas: Map<String, List<HomeSpeciesBean>?>?, hotItemDatas: Map<String, List<HomeSpeciesBean>?>?, isNewHome: Boolean) {
    // Absolute links skip every keyword check, so a web url that happens to contain "game" or
    // "user" still opens in the web view.
    if (eventBean.banner_url.startsWith("http://")
            || eventBean.banner_url.startsWith("https://")) {
        clickCustomerService(eventBean.banner_url, eventBean.title, mActivity)
        return
    }

    //活动中心
    if (eventBean.banner_url.contains("promotion")) {
        // The new home screen uses startNewMovable, which falls back to an activity callback. The
        // old screen falls back to MainClickEvents.clickMovable.
        if (isNewHome) {
            startNewMovable(eventBean, mActivity)
        } else {
            clickMovable(eventBean, mActivity)
        }
        return
    }
    //个人中心
    if (eventBean.banner_url.contains("user")) {
        clickUser(eventBean, mActivity)
        return
    }
    //代理中心
    if (eventBean.banner_url.contains("agent")) {
        clickProxy(eventBean, mActivity)
        return
    }
    //彩票
    if (eventBean.banner_url.contains("lottery")) {
        // Only a url with a "#" part is handled as lottery. A bare "lottery" falls through to the
        // sport and game checks and then to the promotion fallback.
        if (eventBean.banner_url.contains("#")) {
            if (eventBean.banner_url.split("#").size >= 2) {
                clickCPLottery(eventBean, hotItemDatas, mActivity)
                return
            }
        }
    }
    //体育赛事
    if (eventBean.banner_url.contains("sport")) {
        // The sport lookup is passed hotItemDatas, not mGameDZDatas, so sport items must come from
        // the hot-item map.
        clickSport(hotItemDatas, eventBean, mActivity)
        return
    }
    //游戏中心
    if (eventBean.banner_url.contains("game")) {
        clickGame(eventBean, mGameDZDatas, mActivity)
        return
    }

    // Reached when no keyword matched or a lottery url had no "#". The result is the promotions
    // page.
    if (isNewHome) {
        startNewMovable(eventBean, mActivity)
    } else {
        MainClickEvents.clickMovable(mActivity)
    }
}

/**
 * For "promotion#12" the second segment "12" goes to clickMovableDetails. Without a "#" the host
 * activity handles the tap.
 */
fun startNewMovable(eventBean: HomeNoticeBean, mActivity: Activity) {
    if (eventBean.banner_url.contains("#")) {
        if (eventBean.banner_url.split("#").size >= 2) {
            clickMovableDetails(eventBean.banner_url.split("#")[1], mActivity)
            return
        }
    }
    // The callback runs only on a live MainActivity. Any other activity or a finishing one makes
    // the tap do nothing.
    if (!mActivity.isFinishing && mActivity is MainActivity) {
        mActivity.bannerClickNewMovable()
    }
}

/**
 * The url suffix picks the list: "qp", "dz" or "sx". For "game#mg#dz" the split gives
 * ["game","mg","dz"], size 3, so the item whose tag equals "mg" is looked up in the SORT_TAG_DZ
 * list. A url with fewer than three parts or a missing list does nothing.
 */
private fun clickGame(eventBean: HomeNoticeBean, mGameDZDatas: Map<String, List<HomeSpeciesBean>?>?, mActivity: Activity) {
    if (!LoginUtil.isLogin()) {
        HomeCommutils.showLoginDialog(mActivity)
        return
    }

    //棋牌
    if(eventBean.banner_url.endsWith("qp")){
        val qpList =mGameDZDatas?.get(SORT_TAG_QP)
        if(eventBean.banner_url.split("#").size>=3 && qpList != null && qpList.isNotEmpty()){
            val itemEvent=eventBean.banner_url.split("#")
            // When no item has the requested tag, the tap is ignored silently.
            val mWap = qpList.firstOrNull { it.tag==itemEvent[1] } ?: return
            clickDZYX(mActivity, mWap.tag, mWap.getPt_name(), mWap.type, mWap.enable)
            return
        }
    }
    if(eventBean.banner_url.endsWith("dz")){
        val dzList =mGameDZDatas?.get(SORT_TAG_DZ)
        if(eventBean.banner_url.split("#").size>=3 && dzList != null && dzList.isNotEmpty()){
            val itemEvent=eventBean.banner_url.split("#")
            val mWap = dzList.firstOrNull { it.tag==itemEvent[1] } ?: return
            clickDZYX(mActivity, mWap.tag, mWap.getPt_name(), mWap.type, mWap.enable)
            return
        }
    }
    if(eventBean.banner_url.endsWith("sx")){
        val sxList =mGameDZDatas?.get(SORT_TAG_SX)
        if(eventBean.banner_url.split("#").size>=3 && sxList != null && sxList.isNotEmpty()){
            val itemEvent=eventBean.banner_url.split("#")
            val mWap = sxList.firstOrNull { it.tag==itemEvent[1] } ?: return
            clickDZYX(mActivity, mWap.tag, mWap.getPt_name(), mWap.type, mWap.enable)
            return
        }
    }
}

/**
 * Only exact urls match. Each maps to a fixed game_id in the SORT_TAG_TY list, and an empty or
 * missing list makes every sport url a no-op.
 */
private fun clickSport(mGameDZDatas: Map<String, List<HomeSpeciesBean>?>?, eventBean: HomeNoticeBean, mActivity: Activity) {
    var sportList = mGameDZDatas?.get(SORT_TAG_TY)
    if (sportList != null && sportList.isNotEmpty()) {
        if (eventBean.banner_url == "sport#soccer") {
            val item = sportList.firstOrNull { it.game_id == "2001" } ?: return
            MainClickEvents.clickLotto(mActivity, item.game_id, item.type, item.play_type)
            return
        }
        if (eventBean.banner_url == "sport#basketball") {
            val item = sportList.firstOrNull { it.game_id == "2002" } ?: return
            MainClickEvents.clickLotto(mActivity, item.game_id, item.type, item.play_type)
            return
        }
        if (eventBean.banner_url == "sport#tennis") {
            val item = sportList.firstOrNull { it.game_id == "2003" } ?: return
            MainClickEvents.clickLotto(mActivity, item.game_id, item.type, item.play_type)
            return
        }

        // Unlike the other sport urls, this one opens an activity in a separate plugin directly
        // and passes the found game_id as "currentGameId".
        if(eventBean.banner_url == "sport#jingcai"){
            val item = sportList.firstOrNull { it.game_id == "2101" } ?: return
            val tyIntent = Intent()
            tyIntent.putExtra("currentGameId", item.game_id)
            RePlugin.startActivity(mActivity, tyIntent, "co.galrilor.android.plugin.smg", "co.galrilor.android.plugin.smg.activity.MainActivity")
            return
        }
    }
}

private fun clickCPLottery(eventBean: HomeNoticeBean, mGameDZDatas: Map<String, List<HomeSpeciesBean>?>?, mActivity: Activity) {
    // Index 1 exists because clickBanner only calls this after confirming at least two "#" parts.
    // The segment is compared with game_id, not tag.
    var bannerEvent = eventBean.banner_url.split("#")[1]
    var lotteryList = mGameDZDatas?.get(SORT_TAG_CP)
    if (lotteryList != null && lotteryList.isNotEmpty()) {
        val item = lotteryList.firstOrNull { it.game_id == bannerEvent } ?: return
        MainClickEvents.clickLotto(mActivity, item.game_id, item.type, item.play_type)
    }
}

private fun clickProxy(eventBean: HomeNoticeBean, mActivity: Activity) {
    if (!LoginUtil.isLogin()) {
        HomeCommutils.showLoginDialog(mActivity)
        return
    }
    // Exact matching means any agent url not listed here, such as "agent#other", does nothing
    // after the login check.
    when (eventBean.banner_url) {
        "agent" -> MainClickEvents.clickProxyCenter(mActivity)
        "agent#detail" -> clickProxyDesc(mActivity)
        "agent#static" -> clickProxyRepot(mActivity)
        "agent#childstatic" -> clickNextRepot(mActivity)
        "agent#share" -> clickNextAccountOpening(mActivity)
        "agent#childmgr" -> clickNextManager(mActivity)
        "agent#tzlog" -> clickBettingDetail(mActivity)
        "agent#tradlog" -> clickTradDetail(mActivity)
    }
}

private fun clickUser(eventBean: HomeNoticeBean, mActivity: Activity) {
    if (!LoginUtil.isLogin()) {
        HomeCommutils.showLoginDialog(mActivity)
        return
    }
    // "user" and "user#vip" open the same screen; the true argument marks the vip case.
    when (eventBean.banner_url) {
        "user" -> MainClickEvents.clickPersonAndLevel(mActivity)
        "user#pay" -> MainClickEvents.clickRecharge(mActivity)
        "user#tk" -> MainClickEvents.clickDrawing(mActivity)
        "user#winlog" -> MainClickEvents.clickWinningRecord(mActivity)
        "user#tzlog" -> MainClickEvents.clickBettingRecord(mActivity)
        "user#tradlog" -> MainClickEvents.clickAccountDetailed(mActivity)
        "user#winlose" -> MainClickEvents.clickJRYK(mActivity)
        "user#vip" -> MainClickEvents.clickPersonAndLevel(mActivity, true)
        "user#moneytrad" -> MainClickEvents.clickCashTransaction(mActivity)
        "user#fpoint" -> MainClickEvents.clickElegameMoney(mActivity)
        "user#gift" -> MainClickEvents.clickwelfareTask(mActivity)
        "user#msg" -> MainClickEvents.clickPersonalMsg(mActivity)
        "user#safecenter" -> MainClickEvents.clickSecurityCenter(mActivity)
        "user#device" -> MainClickEvents.clickFeedBack(mActivity)
    }
}

/**
 * Same parsing as startNewMovable, but the no-"#" fallback is MainClickEvents.clickMovable, with
 * no activity-type check.
 */
private fun clickMovable(eventBean: HomeNoticeBean, mActivity: Activity) {
    if (eventBean.banner_url.contains("#")) {
        if (eventBean.banner_url.split("#").size >= 2) {
            clickMovableDetails(eventBean.banner_url.split("#")[1], mActivity)
            return
        }
    }
    MainClickEvents.clickMovable(mActivity)
}

fun clickCustomerService(url: String, title: String, mActivity: Activity) {
    // An empty url launches nothing. The title is passed through unchanged and may be empty.
    if (!TextUtils.isEmpty(url)) {
        val intent = Intent()
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        RePlugin.startActivity(mActivity, intent, "co.galrilor.android.plugin.webview", "co.galrilor.android.plugin.webview.WebViewActivity")
    }
}

// Banner event string for the given slot index
fun getBannerTag(index: Int): String {
    // Valid indices are 0 to 4; any other index throws ArrayIndexOutOfBoundsException. Each string
    // uses a format that clickBanner routes to the sport or game handlers.
    return arrayOf(
            "sport#jingcai",
            "game#mg#dz",
            "game#jjqp#qp",
            "game#kyqp#qp",
            "game#tw#dz"
    )[index]
}
