package co.galrilor.android.plugin.main.ui.home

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

/**
 * Each request method sends its call through the HTTP plugin's binder on a ThreadPoolUtils worker
 * and reports the JSON back to the view; several serve a time-limited cached copy first.
 */
class HomePresenter(mHomeView: HomeContract.View) :
    HomeContract.Presenter {

    /**
     * Nullable so onDestory can drop the view; later callbacks made through safe calls then go
     * nowhere.
     */
    var mHomeView: HomeContract.View? = mHomeView

    private var iHttpBinder: IHttp? = null

    init {
        // 获取网络请求服务
        val mBinder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        // Without a binder iHttpBinder stays null, so every request below yields null and is
        // handled like an empty response.
        if (mBinder != null) {
            iHttpBinder = IHttp.Stub.asInterface(mBinder)
        }
        // The view receives its presenter during construction, before any request can be made.
        mHomeView.setPresenter(this)
    }

    override fun start() {

    }

    override fun encodeLogin(uid: String, code: String) {
        // Copied at call time so a task already queued keeps its binder even if onDestory clears
        // the field.
        val iHttpBinder = this.iHttpBinder
        val request = autoLoginReq(code, uid)
        try {
            // The catch only covers handing the task to the pool; an exception thrown inside the
            // Runnable is not caught here.
            ThreadPoolUtils.execute(Runnable {
                // View callbacks from here run on the ThreadPoolUtils worker, not on the caller's
                // thread, while a cache hit is delivered from inside readJsonVal's callback.
                val json = iHttpBinder?.request(request)
                if (json.isNullOrEmpty()) {
                    mHomeView?.dismissLoading("请求失败，请重试！")
                } else {
                    mHomeView?.encodeLoginSuccess(json)
                }
            })
        } catch (e: Exception) {
            mHomeView?.dismissLoading("请求失败，请重试！")
        }
    }

    override fun getUserPice() {
        val iHttpBinder = this.iHttpBinder
        val request = getUserPriceRequest()
        try {
            ThreadPoolUtils.execute(Runnable {
                val json = iHttpBinder?.request(request)
                if (!json.isNullOrEmpty()) {
                    mHomeView?.loadUserPrice(json)
                }
            })
        } catch (e: Exception) {

        }
    }

    override fun getGameDz(requestType: String) {
        // Only "2" selects the second menu; any other requestType, including an empty one, uses
        // the default.
        var str_getMenu = "GetIndexWebgameNew"
        when (requestType) {
            "2" -> {
                str_getMenu = "GetIndexWebgameNew2"
            }
        }
        val iHttpBinder = this.iHttpBinder
        val request = getHotGameDZRequest(str_getMenu)
        try {
            ThreadPoolUtils.execute(Runnable {
                val json = iHttpBinder?.request(request)
                if (!json.isNullOrEmpty()) {
                    mHomeView?.loadGameDz(json)
                }
            })
        } catch (e: Exception) {
        }
    }

    override fun getUserHobby() {
        val iHttpBinder = this.iHttpBinder
        val request = getUserHobbyReq()
        try {
            ThreadPoolUtils.execute(Runnable {
                val json = iHttpBinder?.request(request)
                if (json.isNullOrEmpty()) {
                    mHomeView?.loadErrorUserHobby("")
                } else {
                    mHomeView?.loadUserHobby(json)
                }
            })
        } catch (e: Exception) {
            mHomeView?.loadErrorUserHobby("")
        }
    }

    override fun getHotGameList(hobbyStr: String) {
        // A tms of -1 disables the cache read, and the request always goes to the network.
        var cacheModel = TimeCacheConf { }
        val iHttpBinder = this.iHttpBinder
        var req = getHotGameListRequest()
        var toCreateCacheKey = true
        if (cacheModel.tms != -1L) {
            try {
                if (cacheModel.cKey.isEmpty()) {
                    // Sorting makes the key independent of the order in which parameters were
                    // added, so {b, a} and {a, b} give the same string.
                    var paramMap = req.paramMap.toSortedMap()
                    if (OkExt.fetchReqFlag(req.reqFlag, 5)) {
                        // When fetchReqFlag reports flag 5, the uid becomes part of the key, so
                        // different logged-in users get separate cache entries.
                        paramMap["uid"] = LoginUtil.getCacheValue("User-uid")
                    }
                    cacheModel.cKey = paramMap.pToStr()
                }
                // The stored key is the MD5 digest of the parameter string, not the string itself.
                cacheModel.cKey = MD5.getMD5(cacheModel.cKey)
                // Cached JSON counts only if non-empty and younger than tms milliseconds; with tms
                // 60000, an entry saved 45 s ago is shown and one saved 75 s ago is not.
                HttpCache.readJsonVal(cacheModel.cKey, { json, time ->
                    if (json.isNotEmpty() && System.currentTimeMillis() - time < cacheModel.tms) {
                        // Setting this to false suppresses the network fetch below, but only if
                        // readJsonVal runs this callback before the following if is reached.
                        toCreateCacheKey = false
                        mHomeView?.loadHotGameList(json)
                    }
                })
            } catch (e: Exception) {

            }
        }

        // Reached on a cache miss, a stale entry, a disabled cache, or any exception while
        // building the key or reading the cache.
        if (toCreateCacheKey) {
            try {
                ThreadPoolUtils.execute(Runnable {
                    val json = iHttpBinder?.request(req)
                    if (!json.isNullOrEmpty()) {
                        // Only non-empty responses are written, so a failed fetch never overwrites
                        // an earlier cached entry.
                        HttpCache.saveJsonVal(cacheModel.cKey, json)
                        mHomeView?.loadHotGameList(json)
                    }
                })
            } catch (e: Exception) {

            }
        }
    }

    override fun getHomeHotGameList() {
        // Same cache-then-network sequence as getHotGameList, reporting through
        // loadHomeHotGameList.
        var cacheModel = TimeCacheConf { }
        val iHttpBinder = this.iHttpBinder
        var req = getAllGameListReq()
        var toCreateCacheKey = true
        if (cacheModel.tms != -1L) {
            try {
                if (cacheModel.cKey.isEmpty()) {
                    var paramMap = req.paramMap.toSortedMap()
                    if (OkExt.fetchReqFlag(req.reqFlag, 5)) {
                        paramMap["uid"] = LoginUtil.getCacheValue("User-uid")
                    }
                    cacheModel.cKey = paramMap.pToStr()
                }
                cacheModel.cKey = MD5.getMD5(cacheModel.cKey)
                HttpCache.readJsonVal(cacheModel.cKey, { json, time ->
                    if (json.isNotEmpty() && System.currentTimeMillis() - time < cacheModel.tms) {
                        toCreateCacheKey = false
                        mHomeView?.loadHomeHotGameList(json)
                    }
                })
            } catch (e: Exception) {

            }
        }

        if (toCreateCacheKey) {
            try {
                ThreadPoolUtils.execute(Runnable {
                    val json = iHttpBinder?.request(req)
                    if (!json.isNullOrEmpty()) {
                        HttpCache.saveJsonVal(cacheModel.cKey, json)
                        mHomeView?.loadHomeHotGameList(json)
                    }
                })
            } catch (e: Exception) {

            }
        }
    }

    override fun getSysNotice() {
        // Same cache sequence as getHotGameList, but a failed fetch falls back to the view's
        // cached notice and then its other notice source.
        var cacheModel = TimeCacheConf { }
        val iHttpBinder = this.iHttpBinder
        val req = getSysNoticeRequest()
        var toCreateCacheKey = true
        if (cacheModel.tms != -1L) {
            try {
                if (cacheModel.cKey.isEmpty()) {
                    var paramMap = req.paramMap.toSortedMap()
                    if (OkExt.fetchReqFlag(req.reqFlag, 5)) {
                        paramMap["uid"] = LoginUtil.getCacheValue("User-uid")
                    }
                    cacheModel.cKey = paramMap.pToStr()
                }
                cacheModel.cKey = MD5.getMD5(cacheModel.cKey)
                HttpCache.readJsonVal(cacheModel.cKey, { json, time ->
                    if (json.isNotEmpty() && System.currentTimeMillis() - time < cacheModel.tms) {
                        toCreateCacheKey = false
                        mHomeView?.loadSysNotice(json)
                    }
                })
            } catch (e: Exception) {

            }
        }

        if (toCreateCacheKey) {
            try {
                ThreadPoolUtils.execute(Runnable {
                    val json = iHttpBinder?.request(req)
                    if (json.isNullOrEmpty()) {
                        // Both fallbacks run, in this order, for a null or empty response and also
                        // when the task cannot be submitted.
                        mHomeView?.loadSysNoticeCache()
                        mHomeView?.getOtherSysNotice()
                    } else {
                        HttpCache.saveJsonVal(cacheModel.cKey, json)
                        mHomeView?.loadSysNotice(json)
                    }
                })
            } catch (e: Exception) {
                mHomeView?.loadSysNoticeCache()
                mHomeView?.getOtherSysNotice()
            }
        }
    }

    override fun getNoticeApp(loginType: Int) {
        val iHttpBinder = this.iHttpBinder
        val request = getNoticeAppRequest(loginType)
        try {
            ThreadPoolUtils.execute(Runnable {
                val json = iHttpBinder?.request(request)
                if (!json.isNullOrEmpty()) {
                    mHomeView?.loadNoticeApp(json, loginType)
                }
            })
        } catch (e: Exception) {

        }
    }

    override fun getUserWin() {
        // Same cache sequence; when the fetch yields nothing, the view loads its own cached win
        // list instead.
        var cacheModel = TimeCacheConf { }
        val iHttpBinder = this.iHttpBinder
        var req = getWinListRequest()
        var toCreateCacheKey = true
        if (cacheModel.tms != -1L) {
            try {
                if (cacheModel.cKey.isEmpty()) {
                    var paramMap = req.paramMap.toSortedMap()
                    if (OkExt.fetchReqFlag(req.reqFlag, 5)) {
                        paramMap["uid"] = LoginUtil.getCacheValue("User-uid")
                    }
                    cacheModel.cKey = paramMap.pToStr()
                }
                cacheModel.cKey = MD5.getMD5(cacheModel.cKey)
                HttpCache.readJsonVal(cacheModel.cKey, { json, time ->
                    if (json.isNotEmpty() && System.currentTimeMillis() - time < cacheModel.tms) {
                        toCreateCacheKey = false
                        mHomeView?.loadUserWin(json)
                    }
                })
            } catch (e: Exception) {

            }
        }

        if (toCreateCacheKey) {
            try {
                ThreadPoolUtils.execute(Runnable {
                    val json = iHttpBinder?.request(req)
                    if (json.isNullOrEmpty()) {
                        mHomeView?.loadUserWinCache()
                    } else {
                        HttpCache.saveJsonVal(cacheModel.cKey, json)
                        mHomeView?.loadUserWin(json)
                    }
                })
            } catch (e: Exception) {
                mHomeView?.loadUserWinCache()
            }
        }
    }

    override fun getSystemBanner() {
        val iHttpBinder = this.iHttpBinder
        val request = getSysBannerRequest()
        try {
            ThreadPoolUtils.execute(Runnable {
                val json = iHttpBinder?.request(request)
                if (!json.isNullOrEmpty()) {
                    mHomeView?.loadSystemBanner(json)
                }
            })
        } catch (e: Exception) {

        }
    }

    override fun getUserAddPrice() {
        val iHttpBinder = this.iHttpBinder
        val request = getUserAddPriceRequest()
        try {
            ThreadPoolUtils.execute(Runnable {
                val json = iHttpBinder?.request(request)
                if (!json.isNullOrEmpty()) {
                    mHomeView?.loadUserAddPrice(json)
                }
            })

        } catch (e: Exception) {

        }
    }

    override fun getWelcomeIcon() {
        // Same cache sequence as getHotGameList; a failed fetch leaves the view untouched.
        var cacheModel = TimeCacheConf { }
        val iHttpBinder = this.iHttpBinder
        var req = getWelcomeIconRequest()
        var toCreateCacheKey = true
        if (cacheModel.tms != -1L) {
            try {
                if (cacheModel.cKey.isEmpty()) {
                    var paramMap = req.paramMap.toSortedMap()
                    if (OkExt.fetchReqFlag(req.reqFlag, 5)) {
                        paramMap["uid"] = LoginUtil.getCacheValue("User-uid")
                    }
                    cacheModel.cKey = paramMap.pToStr()
                }
                cacheModel.cKey = MD5.getMD5(cacheModel.cKey)
                HttpCache.readJsonVal(cacheModel.cKey, { json, time ->
                    if (json.isNotEmpty() && System.currentTimeMillis() - time < cacheModel.tms) {
                        toCreateCacheKey = false
                        mHomeView?.loadWelcomeIcon(json)
                    }
                })
            } catch (e: Exception) {

            }
        }

        if (toCreateCacheKey) {
            try {
                ThreadPoolUtils.execute(Runnable {
                    val json = iHttpBinder?.request(req)
                    if (!json.isNullOrEmpty()) {
                        HttpCache.saveJsonVal(cacheModel.cKey, json)
                        mHomeView?.loadWelcomeIcon(json)
                    }
                })
            } catch (e: Exception) {

            }
        }
    }

    override fun getEleLogin(bean: HomeSpeciesBean, mg: String, id_key: String, type: String) {
        val iHttpBinder = this.iHttpBinder
        val request = getEleLoginReq(mg, id_key)
        try {
            ThreadPoolUtils.execute(Runnable {
                val json = iHttpBinder?.request(request)
                if (json.isNullOrEmpty()) {
                    mHomeView?.dismissLoading("请求失败!")
                } else {
                    mHomeView?.eleLoginSuccess(json, bean, type)
                }
            })
        } catch (e: Exception) {
            mHomeView?.dismissLoading("请求失败!")
        }
    }

    /**
     * Same as getUserPice() but passes tag into the request, reporting through the same
     * loadUserPrice callback.
     */
    override fun getUserPice(tag: String) {
        val iHttpBinder = this.iHttpBinder
        val request = getUserPriceRequest(tag)
        try {
            ThreadPoolUtils.execute(Runnable {
                val json = iHttpBinder?.request(request)
                if (!json.isNullOrEmpty()) {
                    mHomeView?.loadUserPrice(json)
                }
            })
        } catch (e: Exception) {

        }
    }

    override fun getSortData() {
        // Same cache sequence as getHotGameList; a failed fetch leaves the view untouched.
        var cacheModel = TimeCacheConf { }
        val iHttpBinder = this.iHttpBinder
        var req = getHomeSortRequest()
        var toCreateCacheKey = true
        if (cacheModel.tms != -1L) {
            try {
                if (cacheModel.cKey.isEmpty()) {
                    var paramMap = req.paramMap.toSortedMap()
                    if (OkExt.fetchReqFlag(req.reqFlag, 5)) {
                        paramMap["uid"] = LoginUtil.getCacheValue("User-uid")
                    }
                    cacheModel.cKey = paramMap.pToStr()
                }
                cacheModel.cKey = MD5.getMD5(cacheModel.cKey)
                HttpCache.readJsonVal(cacheModel.cKey, { json, time ->
                    if (json.isNotEmpty() && System.currentTimeMillis() - time < cacheModel.tms) {
                        toCreateCacheKey = false
                        mHomeView?.loadSortData(json)
                    }
                })
            } catch (e: Exception) {

            }
        }

        if (toCreateCacheKey) {
            try {
                ThreadPoolUtils.execute(Runnable {
                    val json = iHttpBinder?.request(req)
                    if (!json.isNullOrEmpty()) {
                        HttpCache.saveJsonVal(cacheModel.cKey, json)
                        mHomeView?.loadSortData(json)
                    }
                })
            } catch (e: Exception) {

            }
        }
    }

    override fun getReMenList(context: Context, bean: HomeSpeciesBean, page: String, rows: String, platform: String) {
        // Same cache sequence; the key covers only the paging, platform and type values that
        // getRemenListReq places in paramMap.
        var cacheModel = TimeCacheConf { }
        val iHttpBinder = this.iHttpBinder
        var req = getRemenListReq(page, rows, platform, bean.type)
        var toCreateCacheKey = true
        if (cacheModel.tms != -1L) {
            try {
                if (cacheModel.cKey.isEmpty()) {
                    var paramMap = req.paramMap.toSortedMap()
                    if (OkExt.fetchReqFlag(req.reqFlag, 5)) {
                        paramMap["uid"] = LoginUtil.getCacheValue("User-uid")
                    }
                    cacheModel.cKey = paramMap.pToStr()
                }
                cacheModel.cKey = MD5.getMD5(cacheModel.cKey)
                HttpCache.readJsonVal(cacheModel.cKey, { json, time ->
                    if (json.isNotEmpty() && System.currentTimeMillis() - time < cacheModel.tms) {
                        toCreateCacheKey = false
                        mHomeView?.loadReMenList(json, bean)
                    }
                })
            } catch (e: Exception) {

            }
        }

        if (toCreateCacheKey) {
            try {
                ThreadPoolUtils.execute(Runnable {
                    val json = iHttpBinder?.request(req)
                    if (json.isNullOrEmpty()) {
                        // Unlike most methods here, a failed fetch is reported to the view as an
                        // error.
                        mHomeView!!.showError("请求失败")
                    } else {
                        HttpCache.saveJsonVal(cacheModel.cKey, json)
                        mHomeView?.loadReMenList(json, bean)
                    }
                })
            } catch (e: Exception) {
                mHomeView!!.showError("请求失败")
            }
        }
    }

    override fun getNewMovableSort() {
        val iHttpBinder = this.iHttpBinder
        val request = getNewMovableSortRequest()
        try {
            ThreadPoolUtils.execute(Runnable {
                val json = iHttpBinder?.request(request)
                if (!json.isNullOrEmpty()) {
                    mHomeView?.loadNewMovableSort(json)
                }
            })
        } catch (e: Exception) {

        }
    }

    override fun onDestory() {
        // Tasks already queued keep their own binder copy, so their requests still run, but
        // results sent through safe calls reach no view.
        iHttpBinder = null
        mHomeView = null
    }
}
