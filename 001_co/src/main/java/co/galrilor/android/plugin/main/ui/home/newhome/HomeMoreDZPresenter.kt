/*
 * Presenter for the "more" game list screen that loads an H5 game list and performs a game login,
 * reporting both back to the view. The binder to the HTTP plugin is fetched once at construction
 * and may stay null, in which case login requests run in-process through exec. The game list first
 * tries a cached JSON response keyed by an MD5 of the request parameters, and only falls back to a
 * network task if the cache does not clear the shared needRequest flag. onDestory cancels this
 * presenter's tagged requests and drops the binder.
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
import co.galrilor.android.plugin.main.ui.home.HomeContract
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.test.login.HttpCache
import co.galrilor.android.test.login.LoginUtil
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import org.json.JSONObject
import kotlin.jvm.internal.Ref

class HomeMoreDZPresenter(val mView: HomeContract.HotMoreDZView) : HomeContract.HotMoreDZPresenter {
    private var iHttpBinder: IHttp? = null
    /**
     * The timestamp suffix gives each presenter instance its own tag, so onDestory removes only
     * its own requests.
     */
    var tag = "TAG_HOME_HOT_MORE_" + System.currentTimeMillis()

    init {
        // fetchBinder can return null, for example when the HTTP plugin is unavailable;
        // iHttpBinder then stays null.
        val br = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (br != null) {
            iHttpBinder = IHttp.Stub.asInterface(br)
        }
        mView.setPresenter(this)
    }

    override fun start() {
    }

    override fun onDestory() {
        if (iHttpBinder != null) {
            iHttpBinder?.removeHttpByTag(tag)
            // After this, later calls capture a null binder, so getEleLogin falls back to bx.exec.
            iHttpBinder = null
        }
    }

    override fun getH5GameList(type: String) {
        val conf = TimeCacheConf(TimeCacheConfDefaults)
        // The binder is copied to a local so that an onDestory nulling the field does not change
        // the binder this request uses.
        val httpBinder = iHttpBinder
        val bx = getH5GameListRequest(type)
        // A BooleanRef is passed by reference so CacheJsonCallback can clear it; the check below
        // only sees a change made before readJsonVal returns.
        val needRequest = Ref.BooleanRef().apply { element = true }
        // A tms of -1 skips the cache lookup and always goes to the network.
        if (conf.tms != -1L) {
            try {
                // the cache key is built from the sorted request params, plus the user id for per-user requests
                if (conf.cKey.isEmpty()) {
                    val map = bx.paramMap.toSortedMap()
                    if (OkExt.fetchReqFlag(bx.reqFlag, 5)) {
                        map["uid"] = LoginUtil.getCacheValue("User-uid")
                    }
                    conf.cKey = map.pToStr()
                }
                // The key is hashed even when cKey was already set, so a preset key is stored as
                // its MD5.
                conf.cKey = MD5.getMD5(conf.cKey)
                HttpCache.readJsonVal(conf.cKey, CacheJsonCallback(conf, needRequest, this))
            } catch (e: Exception) {
            }
        }
        if (needRequest.element) {
            try {
                ThreadPoolUtils.execute(GameListHttpTask(httpBinder, bx, conf, this, this))
            } catch (e: Exception) {
                mView.dismissLoading("请求失败，请重试！")
            }
        }
    }

    override fun getEleLogin(bean: HomeSpeciesBean, mg: String, gameid: String, type: String) {
        val httpBinder = iHttpBinder
        val bx = getEleLoginReq(mg, gameid)
        try {
            ThreadPoolUtils.execute(Runnable {
                // HttpCallBack.Stub lets the callback be invoked across the binder from the HTTP
                // plugin.
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            val result: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java)
                            HttpUtils.post {
                                if (result != null) {
                                    // The result is serialized back to JSON so fields can be read
                                    // with optString, which yields an empty string for missing
                                    // keys.
                                    val js = Gson().toJson(result)
                                    val say = JSONObject(js)

                                    val msg = say.optString("msg")
                                    val param = say.optString("param")
                                    val data = say.optString("data")

                                    // A msg of "0" means success; otherwise a non-empty param is
                                    // shown as the error text, e.g. msg "1" with param "x" shows
                                    // "x".
                                    if ("0" == msg) {
                                        mView.refreshEleLogin(bean, data, type)
                                    } else {
                                        if (TextUtils.isEmpty(param)) {
                                            mView.dismissLoading("请求错误!")
                                        } else {
                                            mView.dismissLoading(param)
                                        }
                                    }

                                } else {
                                    mView.dismissLoading("请求失败!")
                                }
                            }
                        } catch (e: Exception) {
                            // Parse errors are reported through HttpUtils.post, like the other
                            // view updates.
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                                mView.dismissLoading("请求失败!")
                            }
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView.dismissLoading("请求失败!")
                        }
                    }

                    // the session is no longer valid, so the user is sent to the login screen
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            RePlugin.startActivity(CommonInit.ctx, Intent(), "co.galrilor.android.plugin.user",
                                    "com.galrilor.android.plugin.user.login.LoginActivity")
                        }
                    }
                }
                if (httpBinder == null) {
                    bx.exec(callBack)
                } else {
                    httpBinder.callHttp(bx, callBack)
                }
            })
        } catch (e: Exception) {
            mView.dismissLoading("请求失败!")
        }
    }
}
