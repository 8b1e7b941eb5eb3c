package co.galrilor.android.plugin.main.utils

import android.app.Activity
import android.content.Intent
import co.galrilor.android.test.login.LoginUtil
import co.galrilor.tools.toast.ToastUtils
import com.qihoo360.replugin.RePlugin

fun clickMovableDetails(eid: String, mActivity: Activity?) {
    val intent = Intent()
    intent.putExtra("eid", eid)
    RePlugin.startActivity(
        mActivity, intent,
        "co.galrilor.android.plugin.movable",
        "co.galrilor.android.plugin.movable.movable.MovableDetailsActivity"
    )
}

/**
 *说明
 */
fun clickProxyDesc(mActivity: Activity?) {
    RePlugin.startActivity(
        mActivity,
        Intent(),
        "co.galrilor.android.plugin.proxycenter",
        "co.galrilor.android.plugin.proxycenter.activity.ProxyDescriptionActivity"
    )

}

/**
 *报表
 */
fun clickProxyRepot(mActivity: Activity?) {
    RePlugin.startActivity(
        mActivity,
        Intent(),
        "co.galrilor.android.plugin.proxycenter",
        "co.galrilor.android.plugin.proxycenter.activity.ProxyRepotActivity"
    )

}

/**
 *下级报表
 */
fun clickNextRepot(mActivity: Activity?) {
    RePlugin.startActivity(
        mActivity, Intent(),
        "co.galrilor.android.plugin.proxycenter",
        "co.galrilor.android.plugin.proxycenter.activity.SubordinateReportActivity"
    )

}

/**
 *下级开户
 */
fun clickNextAccountOpening(mActivity: Activity?) {
    var usMode = LoginUtil.getCacheValue("User-agent_mode")
    if (usMode.isEmpty()) return
    if (usMode.toInt() == 0) {
        RePlugin.startActivity(
            mActivity, Intent(),
            "co.galrilor.android.plugin.proxycenter",
            "co.galrilor.android.plugin.proxycenter.activity.SubordinateOpenAccountActivity"
        )
    } else {
        RePlugin.startActivity(
            mActivity, Intent(),
            "co.galrilor.android.plugin.proxycenter",
            "co.galrilor.android.plugin.proxycenter.activity.FriendShareActivity"
        )
    }
}

/**
 *下级管理
 */

fun clickNextManager(mActivity: Activity?) {
    RePlugin.startActivity(
        mActivity, Intent(),
        "co.galrilor.android.plugin.proxycenter",
        "co.galrilor.android.plugin.proxycenter.activity.MemberManageActivity"
    )
}

/**
 *投注详情
 */
fun clickBettingDetail(mActivity: Activity?) {
    RePlugin.startActivity(
        mActivity, Intent(),
        "co.galrilor.android.plugin.proxycenter",
        "co.galrilor.android.plugin.proxycenter.activity.ProxyBettingDetailsActivity"
    )
}

/**
 *流水详情
 */
fun clickTradDetail(mActivity: Activity?) {
    RePlugin.startActivity(
        mActivity, Intent(),
        "co.galrilor.android.plugin.proxycenter",
        "co.galrilor.android.plugin.proxycenter.activity.AransactionNewActivity"
    )
}

/**
 *电子游戏，试玩用户无权限
 */
fun clickDZYX(mActivity: Activity, tag: String, pt_name: String, type: String, enable: String) {
    if (LoginUtil.getCacheValue("User-test") == "2") {
        ToastUtils.show("试玩用户无权限！")
    } else {
        val intent = Intent()
        intent.putExtra("pt_name", pt_name)
        intent.putExtra("tag", tag)
        intent.putExtra("type", type)
        intent.putExtra("enable", enable)
        RePlugin.startActivity(
            mActivity, intent,
            "co.galrilor.android.plugin.elegame",
            "co.galrilor.android.plugin.elegame.activity.EleGameActivity"
        )
    }
}
