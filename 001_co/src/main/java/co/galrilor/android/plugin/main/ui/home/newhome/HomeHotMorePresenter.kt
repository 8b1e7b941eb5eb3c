/*
 * Loads game lists and a login result for the home "hot more" view. Each of the four request
 * methods builds a request object and sends it from a pool thread, through the plugin HTTP binder
 * when init found one and through the local exec otherwise. An HttpCallBack stub is attached with
 * success, failure and 40000-page handlers. Responses are parsed with Gson and handed to the view
 * inside HttpUtils.post, where a msg of zero refreshes the view and most other outcomes dismiss
 * loading with a message. getH5GameList first tries a local cache keyed by the MD5 of the sorted
 * request parameters. onDestory removes requests by this instance's tag and drops the binder.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.bean.TimeCacheConf
import lib.http.ext.OkExt
import lib.http.ext.exec
import lib.http.ext.pToStr
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.commonlib.utils.MD5
import co.galrilor.android.plugin.main.http.getEleLoginReq
import co.galrilor.android.plugin.main.http.getH5GameListRequest
import co.galrilor.android.plugin.main.http.getHotGameDZRequest
import co.galrilor.android.plugin.main.http.getHotGameListRequest
import co.galrilor.android.plugin.main.ui.home.HomeContract
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.test.login.HttpCache
import co.galrilor.android.test.login.LoginUtil
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import org.json.JSONObject

/**
 * Construction registers this presenter with the view through setPresenter, so the view holds it
 * as soon as the object exists.
 */
class HomeHotMorePresenter(val mView: HomeContract.HotMoreView) : HomeContract.HotMorePresenter {

    /**
     * Timestamp suffix gives each presenter its own tag. It goes into the hot game list request
     * and is what onDestory passes to removeHttpByTag.
     */
    var tag = "TAG_HOME_HOT_MORE_" + System.currentTimeMillis()

    /**
     * Stays null when fetchBinder found no binder, and onDestory sets it back to null. Every
     * request method then falls back to exec in this process.
     */
    private var iHttpBinder: IHttp? = null

    init {
        // Binder exported by the "a.b.c.d.e.http" plugin under the name "pluginHttpBinder",
        // wrapped as an IHttp proxy just below.
        val binder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (binder != null) {
            iHttpBinder = IHttp.Stub.asInterface(binder)
        }
        mView.setPresenter(this)
    }

    override fun start() {

    }

    override fun getHotGameList() {
        // Copied into a local val so the Runnable can smart-cast it in the null check. A later
        // onDestory clearing the field then cannot change the transport of a request already
        // queued.
        val iHttpBinder = this.iHttpBinder
        val bx = getHotGameListRequest(tag)
        try {
            //执行网络请求
            ThreadPoolUtils.execute(Runnable {
                // One stub per call, built on the pool thread. Each handler switches back to the
                // view through HttpUtils.post before touching mView.
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            // A malformed body makes fromJson throw, and the catch below shows a
                            // failure message instead of refreshing.
                            val result: GameListResult = Gson().fromJson(res, GameListResult::class.java)
                            HttpUtils.post {
                                // A list is shown only when msg is 0 and data is non-empty. For
                                // example, msg 0 with an empty list still lands in
                                // dismissLoading(result.param).
                                if (result.msg == 0 && !result.data.isNullOrEmpty()) mView.refreshHotMoreView(result.data!!)
                                else mView.dismissLoading(result.param)
                            }
                        } catch (e: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                                mView.dismissLoading("请求失败")
                            }
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView.dismissLoading("请求失败")
                        }
                    }

                    // The 40000-page callback opens the user plugin's LoginActivity through
                    // RePlugin, using CommonInit.ctx as context and a bare Intent.
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            RePlugin.startActivity(CommonInit.ctx, Intent(), "co.galrilor.android.plugin.user",
                                    "com.galrilor.android.plugin.user.login.LoginActivity")
                        }
                    }
                }
                // Transport choice: direct exec when no plugin binder was captured, otherwise the
                // binder's callHttp with the same request and callback.
                if (iHttpBinder == null)
                    exec(bx, callBack)
                else
                    iHttpBinder.callHttp(bx, callBack)
            })
        } catch (e: Exception) {
            // Only catches failures while scheduling the Runnable. It runs on the caller's thread,
            // and errors inside the worker are handled by the callbacks.
            mView.dismissLoading("请求失败，请重试！")
        }
    }

    override fun getH5GameList(type: String) {
        // Config built with an empty block. A tms of -1 skips the whole cache lookup and always
        // sends the network request.
        val tc = TimeCacheConf {}
        val iHttpBinder = this.iHttpBinder
        val bx = getH5GameListRequest(type)
        var needReq = true
        if (tc.tms != -1L) {
            try {
                // 缓存key：排序后的请求参数（需要时带上uid），再取MD5
                if (tc.cKey.isEmpty()) {
                    // Sorting makes the key independent of insertion order. For example, {type=x,
                    // page=1} and {page=1, type=x} both serialize with page first.
                    val map = bx.paramMap.toSortedMap()
                    // When flag 5 of reqFlag is set, the cached uid joins the key. Two users with
                    // the same parameters then get different keys.
                    if (OkExt.fetchReqFlag(bx.reqFlag, 5)) {
                        map["uid"] = LoginUtil.getCacheValue("User-uid")
                    }
                    tc.cKey = map.pToStr()
                }
                // Hashing runs whether cKey was built above or was already set, so the cache is
                // always looked up by an MD5 string.
                tc.cKey = MD5.getMD5(tc.cKey)
                // A non-empty cached value sets needReq to false and is shown exactly as a network
                // result would be.
                HttpCache.readJsonVal(tc.cKey, { json, _ ->
                    if (!TextUtils.isEmpty(json)) {
                        needReq = false
                        val result: GameListResult = Gson().fromJson(json, GameListResult::class.java)
                        HttpUtils.post {
                            // Unlike getHotGameList, msg 0 refreshes even when data is null or
                            // empty.
                            if (result.msg == 0) {
                                mView.refreshH5GameList(result.data)
                            } else {
                                mView.dismissLoading(result.param)
                            }
                        }
                    }
                })
            } catch (e: Exception) {
            }
        }
        // needReq is still true unless the cache callback found a value before this check. The
        // empty catch above leaves it true, so the request still goes out.
        if (needReq) {
            try {
                //执行网络请求
                ThreadPoolUtils.execute(Runnable {
                    val callBack = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                val result: GameListResult = Gson().fromJson(res, GameListResult::class.java)
                                HttpUtils.post {
                                    if (result.msg == 0) {
                                        mView.refreshH5GameList(result.data)
                                    } else {
                                        mView.dismissLoading(result.param)
                                    }
                                }
                            } catch (e: Exception) {
                                HttpUtils.post {
                                    Log.d("errLog", e.message)
                                    mView.dismissLoading("请求失败")
                                }
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post {
                                mView.dismissLoading("请求失败")
                            }
                        }

                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post {
                                RePlugin.startActivity(CommonInit.ctx, Intent(), "co.galrilor.android.plugin.user",
                                        "com.galrilor.android.plugin.user.login.LoginActivity")
                            }
                        }
                    }
                    if (iHttpBinder == null)
                        exec(bx, callBack)
                    else
                        iHttpBinder.callHttp(bx, callBack)
                })
            } catch (e: Exception) {
                mView.dismissLoading("请求失败，请重试！")
            }
        }
    }

    /**
     * bean and type play no part in the request. They are passed through unchanged to
     * refreshEleLogin on success.
     */
    override fun getEleLogin(bean: HomeSpeciesBean, mg: String, gameid: String, type: String) {
        val iHttpBinder = this.iHttpBinder
        val bx = getEleLoginReq(mg, gameid)
        try {
            ThreadPoolUtils.execute(Runnable {
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            val result: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java)
                            // 更新反馈UI
                            HttpUtils.post {
                                // The parsed result is reserialized into a JSONObject so optString
                                // can read msg, param and data as strings, with an empty string
                                // for any missing field.
                                val json = JSONObject(Gson().toJson(result))
                                val msg = json.optString("msg")
                                val param = json.optString("param")
                                val data = json.optString("data")
                                // Success is the string "0". A non-zero msg with an empty param
                                // shows the generic "请求错误!" message, and otherwise the server's
                                // param text.
                                if ("0" == msg) {
                                    mView?.refreshEleLogin(bean, data, type)
                                } else if (TextUtils.isEmpty(param)) {
                                    mView?.dismissLoading("请求错误!")
                                } else {
                                    mView?.dismissLoading(param)
                                }
                            }
                        } catch (e: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                                mView?.dismissLoading("请求失败!")
                            }
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView?.dismissLoading("请求失败!")
                        }
                    }

                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            RePlugin.startActivity(CommonInit.ctx, Intent(), "co.galrilor.android.plugin.user",
                                    "com.galrilor.android.plugin.user.login.LoginActivity")
                        }
                    }
                }
                if (iHttpBinder == null)
                    exec(bx, callBack)
                else
                    iHttpBinder.callHttp(bx, callBack)
            })
        } catch (e: Exception) {
            mView?.dismissLoading("请求失败!")
        }
    }

    override fun getGameDz() {
        val iHttpBinder = this.iHttpBinder
        // Fixed action name. Results are delivered through refreshH5GameList, the same view method
        // getH5GameList uses.
        val bx = getHotGameDZRequest("GetIndexWebgameNew2")
        try {
            //执行网络请求
            ThreadPoolUtils.execute(Runnable {
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            val result: GameListResult = Gson().fromJson(res, GameListResult::class.java)
                            // 更新反馈UI
                            HttpUtils.post {
                                if (result.msg == 0) {
                                    // With msg 0 and an empty or null list, the view receives
                                    // nothing at all, neither a refresh nor a dismissLoading.
                                    if (result.data != null && !result.data!!.isEmpty()) {
                                        mView?.refreshH5GameList(result.data)
                                    }
                                } else {
                                    mView?.dismissLoading(result.param)
                                }
                            }
                        } catch (e: Exception) {
                            // Parse errors here are only logged, so the view's loading state is
                            // left as it was.
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                            }
                        }
                    }

                    // Network failures for this request produce no view call.
                    override fun onFail(reqObj: String?, errorString: String) {
                    }

                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            RePlugin.startActivity(CommonInit.ctx, Intent(), "co.galrilor.android.plugin.user",
                                    "com.galrilor.android.plugin.user.login.LoginActivity")
                        }
                    }
                }
                if (iHttpBinder == null)
                    exec(bx, callBack)
                else
                    iHttpBinder.callHttp(bx, callBack)
            })
        } catch (e: Exception) {

        }
    }

    /**
     * Removes this presenter's requests by tag and clears the binder. The null check keeps a
     * second call, or a run with no binder, from doing anything.
     */
    override fun onDestory() {
        if (iHttpBinder != null) {
            iHttpBinder?.removeHttpByTag(tag)
            iHttpBinder = null
        }
    }


}
