/*
 * Builds the BXRequest objects that callers hand to the network layer. Each top-level function
 * creates a fresh request, sets its tag, usually copies the tag into obj, sometimes sets an HTTP
 * method, picks a numeric reqFlag and fills a string map of parameters. In most builders the "ac"
 * parameter repeats the tag, so the tag doubles as the server action name. getResVersionReq and
 * uploadAppInfo also set a caller-supplied base URL and sub-path. No state is shared between
 * calls, so a caller may change one returned request without affecting any other.
 */
package co.galrilor.android.plugin.main.http

import a.b.c.d.e.http.BXRequest

import android.content.Context

import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.plugin.main.BuildConfig
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingAllParams
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingCancelTouzhu
import co.galrilor.android.plugin.main.utils.BuildTime
import co.galrilor.android.plugin.main.utils.DeviceUtils
import co.galrilor.android.plugin.main.utils.MateUtils
import co.galrilor.android.plugin.main.utils.Pu
import co.galrilor.android.plugin.main.utils.getWebsite
import co.galrilor.android.plugin.main.utils.isHolidaySkin
import co.galrilor.android.plugin.main.utils.Utils
import co.galrilor.android.plugin.main.utils.appmanager.utils.AppUpdateUtils
import co.galrilor.android.test.login.LoginUtil

/**
 * 判断版本更新的接口(获取版本更新地址)
 * reqUrl:版本更新地址的前缀
 */
fun getResVersionReq(reqUrl: String) : BXRequest {
	val req = BXRequest()
	req.tag = "getResVersionReq"
	req.method = "get"
	req.url = reqUrl
	// The path gains a "holiday" prefix while isHolidaySkin() is true: it is
	// "/holidayversion.json" in that case and "/version.json" otherwise. This request carries no
	// parameter map at all.
	req.subUrl = "/${if (isHolidaySkin()) "holiday" else ""}version.json"
	req.obj = req.tag
	req.reqFlag = 5
	// This is the only builder here that sets a header map; it declares the body as JSON.
	var header = HashMap<String, String>()
	header["Content-Type"] = "application/json"
	req.headerMap = header
	return req
}

/**
 *  获取系统横幅
 */
fun getSysBannerRequest() : BXRequest {
	// No method is set here, so the request keeps whatever default BXRequest has. The same holds
	// for every builder below that omits req.method.
	val req = BXRequest()
	req.tag = "getSystemBanner"
	req.obj = req.tag
	req.reqFlag = 15
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

/**
 * 获取欢迎页数据
 */
fun getWelcomeIconRequest() : BXRequest {
	var req = BXRequest()
	req.tag = "getApiWelcome"
	req.obj = req.tag
	req.reqFlag = 15
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

/**
 * Sends the "userWinList" action with no extra parameters, following the same pattern as the
 * banner and welcome builders.
 */
fun getWinListRequest() : BXRequest{
	var req = BXRequest()
	req.tag = "userWinList"
	req.obj = req.tag
	req.reqFlag = 15
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

/**
 * 热门游戏列表接口
 */
fun getHotGameListRequest() : BXRequest {
	val req = BXRequest()
	req.tag = "getGameListAtin"
	req.obj = req.tag
	req.reqFlag = 31
	var params = HashMap<String, String>()
	params["ac"] = req.tag
	params["types"] = "0"
	req.paramMap = params
	return req
}

/**
 * 热门游戏接口
 */
fun getHotGameListRequest(tags: String) : BXRequest {
	val req = BXRequest()
	// Unlike the no-argument overload, the tag comes from the caller while obj and the "ac" action
	// stay fixed to "getGameListAtin". This lets several requests for the same action carry
	// different tags. The reqFlag is also 15 here instead of 31.
	req.tag = tags
	req.obj = "getGameListAtin"
	req.reqFlag = 15
	var params = HashMap<String, String>()
	params["ac"] = req.obj
	params["types"] = "0"
	req.paramMap = params
	return req
}

fun getAllGameListReq() : BXRequest {
	val req = BXRequest()
	// This sends the "getHotGameList" action, which differs from the "getGameListAtin" action used
	// by both getHotGameListRequest overloads. The "types" value is the same "0".
	req.tag = "getHotGameList"
	req.obj = req.tag
	req.reqFlag = 31
	var params = HashMap<String, String>()
	params["ac"] = req.tag
	params["types"] = "0"
	req.paramMap = params
	return req
}

/**
 * 按请求标签获取游戏数据
 */
fun getHotGameDZRequest(reqTag: String) : BXRequest {
	val req = BXRequest()
	// reqTag becomes the tag, the obj and the "ac" action alike. The caller must therefore pass a
	// name the server accepts as an action.
	req.tag = reqTag
	req.obj = req.tag
	req.reqFlag = 31
	var params = HashMap<String, String>()
	params["ac"] = req.tag
	req.paramMap = params
	return req
}

/**
 * 获取系统公告接口
 */
fun getSysNoticeRequest() : BXRequest {
	val req = BXRequest()
	req.tag = "getSystemNotice"
	req.obj = req.tag
	req.reqFlag = 15
	var params = HashMap<String, String>()
	params["ac"] = req.tag
	req.paramMap = params
	return req
}

/**
 * 获取APP公告接口
 */
fun getNoticeAppRequest(loginType: Int) : BXRequest {
	val req = BXRequest()
	// Only loginType 1 selects the online notice. Every other value, including 0 or a negative
	// number, falls through to the offline notice.
	req.tag = if (loginType == 1) "getNoticeAppForOnline"
	else "getNoticeAppForOffline"
	req.method = "post"
	req.obj = req.tag
	req.reqFlag = 31
	var params = HashMap<String, String>()
	params["ac"] = req.tag
	req.paramMap = params
	return req
}

/***
 * 获取用户频次接口
 */
fun getUserPriceRequest() : BXRequest {
	val req = BXRequest()
	// This sends "flushPrice" with no click parameter. getUserPiceReq sends the same action with
	// "click" added. The one-argument getUserPriceRequest overload uses a different action.
	req.tag = "flushPrice"
	req.obj = req.tag
	req.reqFlag = 27
	var params = HashMap<String, String>()
	params["ac"] = req.tag
	req.paramMap = params
	return req
}

/***
 * 领取活动奖励
 */
fun getUserAddPriceRequest() : BXRequest {
	val req = BXRequest()
	req.tag = "UserGetEventAward"
	req.obj = req.tag
	req.reqFlag = 31
	var params = HashMap<String, String>()
	params["ac"] = req.tag
	req.paramMap = params
	return req
}


/**
 * 获取彩票的开奖结果列表数据
 */
fun getLottoListDataReq() : BXRequest {
	var req = BXRequest()
	req.tag = "getKjCpLog"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 15
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

/**
 * 获取彩票的开奖历史结果列表数据
 */
fun getHistoryLotteryDataReq(currentTag: String, currPage: String) : BXRequest {
	var req = BXRequest()
	// Same action as getLottoListDataReq, with paging added. For example, currentTag "x" and
	// currPage "2" send tag=x, pcount=20, pageid=2; the page size is always 20.
	req.tag = "getKjCpLog"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 15
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	param["tag"] = currentTag
	param["pcount"] = "20"
	param["pageid"] = currPage
	req.paramMap = param
	return req
}

/**
 * 获取彩票走势数据列表
 */
fun getTrendListReq(gameid: String) : BXRequest {
	var req = BXRequest()
	req.tag = "getTrenlistData"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 15
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	param["gameid"] = gameid
	// The page index is fixed to "0", so only the first page of trend data is ever requested here.
	param["pageid"] = "0"
	req.paramMap = param
	return req
}

/**
 * 获取签到记录接口
 */
fun getUserSignedLogReq() : BXRequest {
	var req = BXRequest()
	req.tag = "getUserSignedLog"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 27
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

/**
 * 自动登录
 */
fun autoLoginReq(code: String, uid: String) : BXRequest {
	var req = BXRequest()
	req.tag = "encodeLogin"
	req.obj = req.tag
	req.method = "post"
	req.reqFlag = 15
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	param["code"] = code
	param["uid"] = uid
	req.paramMap = param
	return req
}

/**
 * 上传彩票点击标识数据
 */
fun uploadLotteryCountDataReq(strList: String) : BXRequest {
	var req = BXRequest()
	req.tag = "updateUserHobby"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 27
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	// strList is passed through unchanged under "str_list"; any joining of list items must happen
	// before this call.
	param["str_list"] = strList
	req.paramMap = param
	return req
}

/**
 * 获取彩票点击标识数据
 */
fun getUserHobbyReq() : BXRequest {
	var req = BXRequest()
	req.tag = "getUserHobby"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 31
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

/**
 * 反馈中心接口
 */
fun submitedFeedBackReq(content: String, type: String, title: String, contact: String) : BXRequest{
	val req = BXRequest()
	req.tag = "getFeedback"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 27
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	param["content"] = content
	// Four caller strings are copied unchanged under their own keys; the key order in the map
	// carries no meaning.
	param["type"] = type
	param["contact"] = contact
	param["title"] = title
	req.paramMap = param
	return req
}

/**
 * 获取体育信息接口
 */
fun getFootInfoReq() : BXRequest {
	val req = BXRequest()
	req.tag = "getSportMetaList"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 27
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}


/**
 * 获取电子游戏菜单信息接口
 */
fun getEleMenuListReq() : BXRequest {
	val req = BXRequest()
	req.tag = "GetEleMenuList"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 27
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

/**
 * 刷新用户频次接口（带 click 参数）
 */
fun getUserPiceReq(click: String) : BXRequest {
	val req = BXRequest()
	req.tag = "flushPrice"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 27
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	// Same "flushPrice" action as the no-argument getUserPriceRequest, but with the caller's click
	// value and an explicit "POST" method.
	param["click"] = click
	req.paramMap = param
	return req
}

/**
 * 登出接口
 */
fun submitedLogoutReq() : BXRequest {
	val req = BXRequest()
	req.tag = "userLogout"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 27
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

/**
 * 首页彩票游戏接口
 */
fun getCplogInfoReq(currTag: String) : BXRequest {
	val req = BXRequest()
	req.tag = "getCplogList"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 27
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	param["tag"] = currTag
	req.paramMap = param
	return req
}

/**
 * 投注记录（底部进入）接口
 */
fun getInfoFormFoot(mParams: BettingAllParams) : BXRequest {
	val req = BXRequest()
	// Copies seven filter fields from mParams. Only lasttime overlaps with getInfoFormLottery,
	// which sends type and pageid instead.
	req.tag = "getUserBetslip"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 27
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	param["sport_id"] = mParams.sport_id
	param["status"] = mParams.status
	param["end_time"] = mParams.end_time
	param["lasttime"] = mParams.lasttime
	param["play_group"] = mParams.play_group
	param["game_type"] = mParams.game_type
	param["start_time"] = mParams.start_time
	req.paramMap = param
	return req
}

/**
 * 投注记录（彩票进入）接口
 */
fun getInfoFormLottery(mParams: BettingAllParams) : BXRequest {
	val req = BXRequest()
	req.tag = "getUserTouzhuLog"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 27
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	// This uses the "getUserTouzhuLog" action, while the footer entry above uses "getUserBetslip";
	// both read from BettingAllParams.
	param["type"] = mParams.type
	param["lasttime"] = mParams.lasttime
	param["pageid"] = mParams.pageid
	req.paramMap = param
	return req
}

/**
 * 投注取消接口
 */
fun cancelTouzhuReq(mParams: BettingCancelTouzhu) : BXRequest {
	val req = BXRequest()
	req.tag = "cancelTouzhu"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 27
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	// idlist and gameid are sent exactly as BettingCancelTouzhu holds them; this builder does no
	// splitting or validation.
	param["idlist"] = mParams.idlist
	param["gameid"] = mParams.gameid
	req.paramMap = param
	return req
}

/**
 * 热门电子游戏登录接口
 */
fun getEleLoginReq(dztag: String, gameid: String) : BXRequest {
	val req = BXRequest()
	// The game is identified by the pair of dztag (sent as "tag") and gameid.
	req.tag = "GetWebGameUrl"
	req.obj = req.tag
	req.reqFlag = 31
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	param["tag"] = dztag
	param["gameid"] = gameid
	req.paramMap = param
	return req
}

/**
 * 获取客服地址接口
 */
fun getServiceUrlReq() : BXRequest {
	val req = BXRequest()
	req.tag = "getServiceUrl"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 31
	var param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

/***
 * 获取用户频次接口
 */
fun getUserPriceRequest(gameTag: String) : BXRequest {
	val req = BXRequest()
	// Despite sharing its name with the no-argument overload, this sends the "ForceRunPrice"
	// action with the caller's game tag rather than "flushPrice".
	req.tag = "ForceRunPrice"
	req.obj = req.tag
	req.reqFlag = 27
	var params = HashMap<String, String>()
	params["ac"] = req.tag
	params["tag"] = gameTag
	req.paramMap = params
	return req
}

/**
 * 首页板块顺序配置接口
 */
fun getHomeSortRequest() : BXRequest {
	val req = BXRequest()
	req.tag = "getGameTypeNewIndexList"
	req.obj = req.tag
	req.reqFlag = 31
	var params = HashMap<String, String>()
	params["ac"] = req.tag
	req.paramMap = params
	return req
}

/**
 * 游戏列表接口
 */
fun getH5GameListRequest(type: String) : BXRequest {
	val req = BXRequest()
	req.tag = "GetH5GameList"
	req.obj = req.tag
	req.reqFlag = 31
	val param = HashMap<String, String>()
	param["ac"] = req.tag
	param["pageid"] = "0"
	// Asks for up to 300 rows from page "0" in a single request.
	param["rows"] = "300"
	param["type"] = type
	req.paramMap = param
	return req
}

/**
 * 按平台分页获取游戏列表
 */
fun getRemenListReq(page: String, rows: String, platform: String, type: String): BXRequest {
	// Reuses getH5GameListRequest for its tag, obj and reqFlag 31, then replaces the whole map, so
	// the base "300" rows and page "0" are discarded. Example: page "2", rows "20", platform "p",
	// type "1" sends ac=GetH5GameList, tag=p, pageid=2, pcount=20, rows=20, type=1.
	val req = getH5GameListRequest(type)
	val param = HashMap<String, String>()
	param["ac"] = req.tag
	param["tag"] = platform
	param["pageid"] = page
	param["pcount"] = "20"
	param["rows"] = rows
	param["type"] = type
	req.paramMap = param
	return req
}

/**
 * 获取活动列表信息接口
 */
fun getGameEventListRequest() : BXRequest {
	val req = BXRequest()
	req.tag = "getGameEventList"
	req.obj = req.tag
	req.method = "post"
	req.reqFlag = 15
	val param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

/**
 * 获取我的活动列表接口
 */
fun getGetMyEventListRequest(status: String, page: String, eType: String, auto: String) : BXRequest {
	val req = BXRequest()
	req.tag = "GetMyEventList"
	req.obj = req.tag
	req.method = "post"
	req.reqFlag = 31
	val param = HashMap<String, String>()
	param["ac"] = req.tag
	param["status"] = status
	param["pageid"] = page
	// The page size is fixed to "20", while the page index, status, event type and auto flag come
	// from the caller.
	param["rows"] = "20"
	param["etype"] = eType
	param["auto"] = auto
	req.paramMap = param
	return req
}

/**
 * 申请和审核活动接口
 */
fun getRequestMovable(event_id: String, content: String, guidx: String) : BXRequest {
	val req = BXRequest()
	req.tag = "EventApplyAction"
	req.obj = req.tag
	req.method = "post"
	req.reqFlag = 27
	val param = HashMap<String, String>()
	param["ac"] = req.tag
	param["event_id"] = event_id
	// The caller's content is sent under the key "comment", not "content".
	param["comment"] = content
	param["guidx"] = guidx
	req.paramMap = param
	return req
}

/**
 * 领取活动接口
 */
fun receiveRewardRequest(guidx: String) : BXRequest{
	// guidx is the same identifier key that getRequestMovable sends when applying for an event.
	val req = BXRequest()
	req.tag = "GetEventPrice"
	req.obj = req.tag
	req.method = "post"
	req.reqFlag = 27
	val param = HashMap<String, String>()
	param["ac"] = req.tag
	param["guidx"] = guidx
	req.paramMap = param
	return req
}

/**
 * 新活动板块排序请求接口
 */
fun getNewMovableSortRequest() : BXRequest {
	val req = BXRequest()
	req.tag = "GetEventSort"
	req.method = "post"
	req.obj = req.tag
	req.reqFlag = 31
	val param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

/**
 * 上传应用信息接口
 */
fun uploadAppInfo(bUrl: String) : BXRequest {
	val req = BXRequest()
	// Like getResVersionReq, this targets a caller-supplied base URL; the path is bUrl plus
	// "/request".
	req.url = bUrl
	req.subUrl = "/request"
	req.tag = "updateAppInfo"
	req.obj = req.tag
	req.method = "POST"
	req.reqFlag = 7
	val param = HashMap<String, String>()
	// All values are read from CommonInit.ctx at call time. That context must therefore be set
	// before this builder runs.
	param["aid"] = CommonInit.ctx.applicationContext.packageName
	param["an"] = AppUpdateUtils.getAppName(CommonInit.ctx as Context)
	// The integer version code is turned into a string because the parameter map holds only
	// strings.
	param["vc"] = "${AppUpdateUtils.getVersionCode(CommonInit.ctx as Context)}"
	param["vn"] = AppUpdateUtils.getVersionName(CommonInit.ctx as Context)
	// These three values come from manifest meta-data keys read through MateUtils.
	param["ok"] = MateUtils.getMate("com.openinstall.APP_KEY")
	param["jc"] = MateUtils.getMate("JPUSH_CHANNEL")
	param["jk"] = MateUtils.getMate("JPUSH_APPKEY")
	param["wb"] = getWebsite()
	param["bt"] = BuildTime
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

/**
 * 获取余额宝信息接口
 */
fun getYuEBaoInfoRequest() : BXRequest {
	val req = BXRequest()
	req.tag = "getYuEBaoInfo"
	req.obj = req.tag
	req.reqFlag = 27
	val param = HashMap<String, String>()
	param["ac"] = req.tag
	req.paramMap = param
	return req
}

//登录验证码接口
fun getVeriCodeReq(currentTag: String = "getVerifyImage") : BXRequest {
	val req = BXRequest()
	// The tag defaults to "getVerifyImage" but can be overridden, while "ac" stays fixed. Two
	// captcha fetches can thus share one action yet carry different tags.
	req.tag = currentTag
	req.method = "post"
	// This is the only builder in this set that sets tryCount.
	req.tryCount = 10
	req.obj = req.tag
	req.reqFlag = 15
	val param = HashMap<String, String>()
	param["ac"] = "getVerifyImage"
	req.paramMap = param
	return req
}

/**
 * 快速注册接口
 */
fun quickReg(t_code: String) : BXRequest {
	val req = BXRequest()
	req.tag = "GetUserQuickRegInfo"
	req.method = "post"
	req.obj = req.tag
	req.reqFlag = 15
	val param = HashMap<String, String>()
	param["ac"] = req.tag
	// "isquick" is always "1". The device fields below come from CommonInit.ctx, Utils and Pu, so
	// the app context must be set before calling.
	param["isquick"] = "1"
	param["Appid"] = CommonInit.ctx.applicationContext.packageName
	param["MacAddress"] = DeviceUtils.getMacAddress(CommonInit.ctx as Context)
	param["SerialNo"] = Utils.getDeviceId()
	param["Uuid"] = Pu.getUid()
	// The "enom" value is whatever LoginUtil has cached under "Url-enomString" at the moment of
	// the call.
	param["enom"] = LoginUtil.getCacheValue("Url-enomString")
	param["tg_code"] = t_code
	req.paramMap = param
	return req
}

/**
 * 快速注册上传用户信息接口
 */
fun upRegUserReq(userName: String, pwd: String, vcode: String, vid: String) : BXRequest {
	val req = BXRequest()
	req.tag = "RegQuickUser"
	req.method = "post"
	req.obj = req.tag
	// This sends "RegQuickUser" with reqFlag 31, while the preceding quickReg step uses 15.
	req.reqFlag = 31
	val param = HashMap<String, String>()
	param["ac"] = req.tag
	param["username"] = userName
	param["password"] = pwd
	param["vid"] = vid
	param["vcode"] = vcode
	req.paramMap = param
	return req
}

/**
 * 插件更新检查: the plug-ins of this SDK version with their newest versions (answer PR).
 */
fun getPluginUpdateReq() : BXRequest {
	val req = BXRequest()
	req.tag = "getPluginUpdate"
	req.obj = req.tag
	req.reqFlag = 15
	// The map is built in one expression; "sdkcode" carries the SDK version compiled into
	// BuildConfig.
	req.paramMap = hashMapOf("ac" to req.tag, "sdkcode" to BuildConfig.SDK_VERSION)
	return req
}
