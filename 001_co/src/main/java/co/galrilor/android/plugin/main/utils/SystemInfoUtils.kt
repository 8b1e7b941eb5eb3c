package co.galrilor.android.plugin.main.utils

import co.galrilor.android.test.login.LoginUtil

//大系统信息
private fun getSystemInfo(keys: String): String {
    return LoginUtil.getCacheValue("System-$keys")
}

//渠道号
fun getUrlCode(): String {
    return LoginUtil.getCacheValue("Url-codeString")
}

//获取客服连接 客服接口地址
fun getServerUrl(): String {
    return getSystemInfo("service_url")
}

//图片上传
fun getUploadUrl(): String {
    return getSystemInfo("upload_url")
}

//获取Website
fun getWebsite(): String {
    return getSystemInfo("website")
}

//获取logo
fun getHomeLogo(): String {
    return getSystemInfo("phone_logo")
}

//提现状态cash_status
fun getCashStatus(): String {
    return getSystemInfo("cash_status")
}

//活动开关event_rise
fun getEventRise(): String {
    return getSystemInfo("event_rise")
}

//盈利佣金状态profit_status
fun getProfitStatus(): String {
    return getSystemInfo("profit_status")
}

//活动领取状态event_gift
fun getEventGift(): String {
    return getSystemInfo("event_gift")
}

//在线客服开关talking_on
fun getTalkingOn(): String {
    return getSystemInfo("talking_on")
}

fun getTalkingPic(): String {
    return getSystemInfo("talking_pic")
}

//是否启用节日皮肤
fun isHolidaySkin(): Boolean {
    return getSystemInfo("holiday_skin") == "1"
}

//是否开启快速注册
fun isQuickRegOpen(): Boolean {
    return getSystemInfo("isquick") == "1"
}

//邀请码bind_param
fun getBindParam(): String {
    return getSystemInfo("bind_param")
}

//皮肤样式style
fun getHomeStyle(): String {
    return getSystemInfo("style")
}
