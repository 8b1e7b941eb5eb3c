/*
 * Home-screen presenter: each contract method builds a request with a helper from the http package
 * and queues a matching Runnable on ThreadPoolUtils, handing it the binder, the request and this
 * presenter. getHomeHotGameList, getSysNotice and getSortData go through cached, which reads
 * HttpCache on the calling thread before deciding whether to queue their task. The binder is
 * looked up once in init and shared by every task. onDestory drops both binder and view, so tasks
 * queued afterwards get a null binder.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.TimeCacheConf
import lib.http.ext.OkExt
import lib.http.ext.pToStr
import a.b.c.d.e.http.utils.ThreadPoolUtils

import android.content.Context

import co.galrilor.android.commonlib.utils.MD5
import co.galrilor.android.plugin.main.http.autoLoginReq
import co.galrilor.android.plugin.main.http.getAllGameListReq
import co.galrilor.android.plugin.main.http.getEleLoginReq
import co.galrilor.android.plugin.main.http.getHomeSortRequest
import co.galrilor.android.plugin.main.http.getHotGameDZRequest
import co.galrilor.android.plugin.main.http.getHotGameListRequest
import co.galrilor.android.plugin.main.http.getNewMovableSortRequest
import co.galrilor.android.plugin.main.http.getNoticeAppRequest
import co.galrilor.android.plugin.main.http.getRemenListReq
import co.galrilor.android.plugin.main.http.getSysBannerRequest
import co.galrilor.android.plugin.main.http.getSysNoticeRequest
import co.galrilor.android.plugin.main.http.getUserAddPriceRequest
import co.galrilor.android.plugin.main.http.getUserHobbyReq
import co.galrilor.android.plugin.main.http.getUserPriceRequest
import co.galrilor.android.plugin.main.http.getWelcomeIconRequest
import co.galrilor.android.plugin.main.http.getWinListRequest
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.test.login.HttpCache
import co.galrilor.android.test.login.LoginUtil

import com.qihoo360.replugin.RePlugin
import kotlin.jvm.internal.Ref

/**
 * Each request method starts its helper chain (a Runnable on a ThreadPoolUtils worker) that sends
 * the call through the HTTP plugin's binder and hands the parsed answer to the view; several serve
 * a time-limited cached copy first.
 */
class HomePresenter(mHomeView: HomeContract.View) :
    HomeContract.Presenter {

    /**
     * Nullable so onDestory can release the view; it starts as the constructor argument.
     */
    var mHomeView: HomeContract.View? = mHomeView

    private var iHttpBinder: IHttp? = null

    init {
        // 获取网络请求服务
        val mBinder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        // Without a binder iHttpBinder stays null; some chains then run the request in-process,
        // the others send nothing.
        if (mBinder != null) {
            iHttpBinder = IHttp.Stub.asInterface(mBinder)
        }
        // Registration comes last in init, so the view receives a presenter whose binder lookup
        // has already finished.
        mHomeView.setPresenter(this)
    }

    override fun start() {

    }

    override fun encodeLogin(uid: String, code: String) {
        ThreadPoolUtils.execute(EncodeLoginRunnable(iHttpBinder, autoLoginReq(code, uid), this, this))
    }

    override fun getUserPice() {
        ThreadPoolUtils.execute(UserPriceHttpTask(iHttpBinder, getUserPriceRequest(), this))
    }

    override fun getGameDz(requestType: String) {
        // Only "2" switches to GetIndexWebgameNew2; any other value, empty included, keeps
        // GetIndexWebgameNew.
        var str_getMenu = "GetIndexWebgameNew"
        when (requestType) {
            "2" -> {
                str_getMenu = "GetIndexWebgameNew2"
            }
        }
        ThreadPoolUtils.execute(HomePresenterGameDzRunnable(iHttpBinder, getHotGameDZRequest(str_getMenu), this))
    }

    override fun getUserHobby() {
        ThreadPoolUtils.execute(UserHobbyRunnable(iHttpBinder, getUserHobbyReq(), this, this))
    }

    override fun getHotGameList(hobbyStr: String) {
        ThreadPoolUtils.execute(HotGameListRunnable(iHttpBinder, getHotGameListRequest(), this))
    }

    override fun getHomeHotGameList() {
        cached(getAllGameListReq(), HomeHotGameListConf, ::HomePresenterHotGameListCache) { r, tc -> HomeHotGameListRunnable(iHttpBinder, r, tc, this) }
    }

    override fun getSysNotice() {
        cached(getSysNoticeRequest(), SysNoticeConfig, ::SysNoticeHandler) { r, tc -> CoverCacheHttpTask(iHttpBinder, r, tc, this, this) }
    }

    override fun getNoticeApp(loginType: Int) {
        // loginType goes both into the request and to the task itself.
        ThreadPoolUtils.execute(NoticeAppRunnable(iHttpBinder, getNoticeAppRequest(loginType), this, loginType))
    }

    override fun getUserWin() {
        ThreadPoolUtils.execute(UserWinHttpRequest(iHttpBinder, getWinListRequest(), this, this))
    }

    override fun getSystemBanner() {
        ThreadPoolUtils.execute(SystemBannerTask(iHttpBinder, getSysBannerRequest(), this))
    }

    override fun getUserAddPrice() {
        ThreadPoolUtils.execute(UserAddPriceRunnable(iHttpBinder, getUserAddPriceRequest(), this))
    }

    override fun getWelcomeIcon() {
        ThreadPoolUtils.execute(WelcomeIconHttpRequest(iHttpBinder, getWelcomeIconRequest(), this))
    }

    override fun getEleLogin(bean: HomeSpeciesBean, mg: String, id_key: String, type: String) {
        // Only mg and id_key go into the request; bean and type travel with the task.
        ThreadPoolUtils.execute(GetEleLoginCoverHttp(iHttpBinder, getEleLoginReq(mg, id_key), this, bean, type, this))
    }

    /**
     * Same task as the no-argument getUserPice; only the request, built with tag, differs.
     */
    override fun getUserPice(tag: String) {
        ThreadPoolUtils.execute(UserPriceHttpTask(iHttpBinder, getUserPriceRequest(tag), this))
    }

    override fun getSortData() {
        cached(getHomeSortRequest(), SortCacheConfig, ::SortCacheListener) { r, tc -> SortCacheTask(iHttpBinder, r, tc, this) }
    }

    override fun getReMenList(context: Context, bean: HomeSpeciesBean, page: String, rows: String, platform: String) {
        // bean.type becomes a request parameter, and the whole bean is also handed to the task.
        ThreadPoolUtils.execute(ReMenListTask(iHttpBinder, getRemenListReq(page, rows, platform, bean.type), this, bean, this))
    }

    override fun getNewMovableSort() {
        ThreadPoolUtils.execute(NewMovableSortTask(iHttpBinder, getNewMovableSortRequest(), this))
    }

    /**
     * Cache first: a fresh cached answer (key: MD5 of the sorted params, plus the uid for flag 5)
     * goes to [cache] and skips the network; otherwise [task] requests it.
     */
    private fun cached(req: BXRequest, conf: (TimeCacheConf) -> Unit, cache: (TimeCacheConf, Ref.BooleanRef, HomePresenter) -> (Long, String) -> Unit, task: (BXRequest, TimeCacheConf) -> Runnable) {
        val tc = TimeCacheConf(conf)
        // Starts true, so the task is queued unless the cache callback clears it; a failed cache
        // read also leaves it true.
        val rNet = Ref.BooleanRef().apply { element = true }
        try {
            // Sorting makes the key independent of insertion order: {b=2, a=1} and {a=1, b=2} hash
            // the same. toSortedMap builds a new map, so adding uid below leaves req.paramMap
            // unchanged.
            val paramMap = req.paramMap.toSortedMap()
            // With flag 5 the current uid joins the key, so different users never share a cache
            // entry for the same request.
            if (OkExt.fetchReqFlag(req.reqFlag, 5)) {
                paramMap["uid"] = LoginUtil.getCacheValue("User-uid")
            }
            tc.cKey = MD5.getMD5(paramMap.pToStr())
            // cache(tc, rNet, this) first builds the handler, which is then called with time
            // before json, the reverse of the order readJsonVal supplies them.
            HttpCache.readJsonVal(tc.cKey) { json, time -> cache(tc, rNet, this)(time, json) }
        } catch (e: Exception) {
        }
        // The task receives the same tc, including the cKey computed above.
        if (rNet.element) ThreadPoolUtils.execute(task(req, tc))
    }

    override fun onDestory() {
        // Tasks already queued keep the binder reference they were constructed with; only later
        // calls see null.
        iHttpBinder = null
        mHomeView = null
    }
}
