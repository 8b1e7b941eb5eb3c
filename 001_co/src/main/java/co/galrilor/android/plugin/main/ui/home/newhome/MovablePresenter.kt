/*
 * Loads the game event list and the user's own event list for the movable view, and claims
 * rewards. Each request method builds a request and schedules it with ThreadPoolUtils.execute. The
 * request goes through the plugin HTTP binder fetched from RePlugin, or runs in-process with exec
 * when there is no binder. Its callback parses the JSON into MovableResult and routes view updates
 * through HttpUtils.post. The event list is also cached in ACache and shown from the cache on the
 * first call. onDestory clears mView and iHttpBinder, after which view calls in callbacks do
 * nothing.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.content.Intent
import android.util.Log
import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.plugin.main.http.getGameEventListRequest
import co.galrilor.android.plugin.main.http.getGetMyEventListRequest
import co.galrilor.android.plugin.main.http.receiveRewardRequest
import co.galrilor.android.plugin.main.ui.home.HomeContract
import co.galrilor.tools.ACache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qihoo360.replugin.RePlugin

/**
 * mView is a public var so MovablePresenterGetMyEventListLambda2 can reach it, and it may be null
 * at any time after onDestory, so every view call uses a safe call.
 */
class MovablePresenter(var mView: HomeContract.MovableView? = null
): HomeContract.MovablePresenter {

    /**
     * Created on first access, which is the first getGameEventList call, using CommonInit.ctx.
     */
    internal val aCache by lazy { ACache.get(CommonInit.ctx) }

    /**
     * Stays true until the first getGameEventList call, so the cached list is shown at most once
     * per presenter.
     */
    private var firstIn = true

    private var iHttpBinder: IHttp? = null

    init {
        // A null binder leaves iHttpBinder null, and every request then runs in-process through
        // exec.
        val iBinder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (iBinder != null)
            iHttpBinder = IHttp.Stub.asInterface(iBinder)
        // With no view passed in, nothing is registered.
        mView?.setPresenter(this)
    }

    override fun getGameEventList() {
        if (firstIn) {
            // show the cached list first, before the request returns
            val cacheString=aCache.getAsString("movable-cacheString")
            // A null or empty cache string skips the cached display entirely.
            if (cacheString != null && cacheString != "") {
                val listType = object : TypeToken<List<Movable>>() {}.type
                val list = Gson().fromJson<List<Movable>?>(cacheString, listType)
                mView?.refreshMovableUI(list!!)
            }
            // Cleared whether or not the cache had data, so later calls go straight to the
            // network.
            firstIn = false
        }
        // The binder is copied before scheduling, so the runnable uses the binder present at call
        // time even if onDestory clears the field first.
        val binder = iHttpBinder
        val request = getGameEventListRequest()
        try {
            // This try only catches failures in scheduling the runnable; errors inside the request
            // reach the callback instead.
            ThreadPoolUtils.execute(Runnable {
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            // A JSON parse failure lands in the catch below and shows the generic
                            // failure text.
                            val result = Gson().fromJson(res, MovableResult::class.java)
                            HttpUtils.post {
                                // msg 0 is success; any other value shows param as the error, and
                                // a null result also falls here.
                                if (result?.msg == 0) {
                                    if (result.data != null) {
                                        mView?.refreshMovableUI(result?.data as List<Movable>)
                                        // The cache is overwritten only by a successful response
                                        // with non-null data, which is what the next presenter's
                                        // first call will show.
                                        aCache.put("movable-cacheString", Gson().toJson(result.data))
                                    }
                                } else {
                                    mView?.refreshErrorUI("" + result?.param)
                                }
                            }
                        } catch (e: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                                mView?.refreshErrorUI("获取活动数据失败!")
                            }
                        }
                    }

                    // errorString is not passed to the view; the user sees the fixed failure text.
                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView?.refreshErrorUI("获取活动数据失败!")
                        }
                    }

                    // Opens the user plugin's LoginActivity through RePlugin with an empty Intent.
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            RePlugin.startActivity(CommonInit.ctx,Intent(),"co.galrilor.android.plugin.user","com.galrilor.android.plugin.user.login.LoginActivity")
                        }
                    }
                }
                // without the plugin binder the request runs in-process
                if (binder == null) request.exec(callBack) else binder.callHttp(request, callBack)
            })
        } catch (e: Exception) {
            mView?.refreshErrorUI("获取活动数据失败!")
        }
    }

    /**
     * Passes status, pageid, eType and a fixed "0" as the fourth argument; there is no caching and
     * no firstIn handling here.
     */
    override fun getMyEventList(status: String, pageid: String, eType: String) {
        val binder = iHttpBinder
        val request = getGetMyEventListRequest(status, pageid, eType, "0")
        try {
            ThreadPoolUtils.execute(Runnable {
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            val result = Gson().fromJson(res, MovableResult::class.java)
                            // The result is handed to a named function object instead of an inline
                            // lambda; it applies the same msg and data checks.
                            HttpUtils.post(MovablePresenterGetMyEventListLambda2(this@MovablePresenter, result))
                        } catch (e: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                                mView?.refreshErrorUI("获取活动数据失败!")
                            }
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView?.refreshErrorUI("获取活动数据失败!")
                        }
                    }

                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            RePlugin.startActivity(CommonInit.ctx,Intent(),"co.galrilor.android.plugin.user","com.galrilor.android.plugin.user.login.LoginActivity")
                        }
                    }
                }
                if (binder == null) request.exec(callBack) else binder.callHttp(request, callBack)
            })
        } catch (e: Exception) {
            mView?.refreshErrorUI("获取活动数据失败!")
        }
    }

    /**
     * Results go to receiveRewardUI or receiveErrorTips rather than the refresh methods.
     */
    override fun receiveReward(guidx: String) {
        val binder = iHttpBinder
        val request = receiveRewardRequest(guidx)
        try {
            ThreadPoolUtils.execute(Runnable {
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            val result = Gson().fromJson(res, MovableResult::class.java)
                            HttpUtils.post {
                                // Any non-zero msg, or a null result, counts as failure and shows
                                // param.
                                if (result?.msg != 0) {
                                    mView?.receiveErrorTips("" + result?.param)
                                } else mView?.receiveRewardUI()
                            }
                        } catch (e: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                                mView?.receiveErrorTips("领取奖励失败!")
                            }
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView?.receiveErrorTips("领取奖励失败!")
                        }
                    }

                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            RePlugin.startActivity(CommonInit.ctx,Intent(),"co.galrilor.android.plugin.user","com.galrilor.android.plugin.user.login.LoginActivity")
                        }
                    }
                }
                if (binder == null) request.exec(callBack) else binder.callHttp(request, callBack)
            })
        } catch (e: Exception) {
            mView?.receiveErrorTips("领取奖励失败!")
        }
    }

    /**
     * Cancels by the "getGameEventList" tag only through the binder, then drops the binder and
     * view so later callbacks update nothing.
     */
    override fun onDestory() {
        iHttpBinder?.removeHttpByTag("getGameEventList")
        iHttpBinder = null
        mView = null
    }

    /**
     * Starting only loads the game event list; the user's event list waits for an explicit
     * getMyEventList call.
     */
    override fun start() {
        getGameEventList()
    }
}
