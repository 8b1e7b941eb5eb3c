/*
 * Fetches the sign log, price and YuEBao data behind a MeContract.View and returns each result to
 * that view; it also fills the settings list synchronously. The constructor looks up an IHttp
 * binder exported by another RePlugin plugin. Each request method copies that binder and submits a
 * Runnable to ThreadPoolUtils. The Runnable builds an AIDL HttpCallBack.Stub and sends the request
 * through the binder or, when none was found, runs it in-process with exec. Every callback outcome
 * is wrapped in a block for HttpUtils.post, and after construction the view is reached only
 * through the nullable mMeView, so once onDestory clears it, late results no longer update the
 * view.
 */
package co.galrilor.android.plugin.main.ui.me

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.text.TextUtils
import android.util.Log
import co.galrilor.android.plugin.main.http.getUserPiceReq
import co.galrilor.android.plugin.main.http.getUserSignedLogReq
import co.galrilor.android.plugin.main.http.getYuEBaoInfoRequest
import co.galrilor.android.plugin.main.ui.me.data.model.SignModel
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import org.json.JSONObject

/**
 * Implements MeContract.Presenter and registers itself with the view during construction;
 * onDestory detaches the view so callbacks that are still pending stop reaching it.
 */
class MePresenter(mMeView: MeContract.View) : MeContract.Presenter {
    /**
     * Stays null when the http plugin binder could not be fetched; each request method then falls
     * back to exec.
     */
    private var iHttpBinder: IHttp? = null
    /**
     * Cleared by onDestory; every later access uses ?. so view calls after that are skipped.
     */
    var mMeView: MeContract.View? = mMeView
    init {
        // fetchBinder looks up the binder the named plugin exports under the given name; when it
        // is not available the result is null and iHttpBinder stays null.
        val binder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (binder != null) {
            // asInterface wraps the raw IBinder in the AIDL IHttp proxy used by callHttp.
            iHttpBinder = IHttp.Stub.asInterface(binder)
        }
        // Inside init the constructor parameter shadows the property, so setPresenter is called on
        // the non-null parameter, not on the nullable field.
        mMeView.setPresenter(this)
    }

    override fun getUserSignedLog() {
        // A local val is needed because a mutable property cannot be smart-cast, and callHttp
        // below needs the non-null type after the null check.
        val iHttpBinder = iHttpBinder
        // The request is built on the calling thread before the task is submitted; only sending it
        // and handling the reply happen inside the Runnable.
        val req = getUserSignedLogReq()
        try {
            ThreadPoolUtils.execute(object : Runnable {
                override fun run() {
                    // The callback is an AIDL stub so the http plugin can invoke it from the
                    // binder side; each method turns its outcome into a block handed to
                    // HttpUtils.post.
                    val ihttp = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                if (SignModel::class.java == String::class.java as Class<*>) {
                                    HttpUtils.post(UserSignedLogSuccess(this@MePresenter, res))
                                } else {
                                    // A body that is not valid SignModel JSON throws here and ends
                                    // in UserSignedLogError, which logs it and dismisses the loading state.
                                    val model = Gson().fromJson(res, SignModel::class.java)
                                    // The parsed model goes to UserSignedLogParse, which decides
                                    // between refreshing the log and dismissing the loading state.
                                    HttpUtils.post(UserSignedLogParse(this@MePresenter, model))
                                }
                            } catch (e: Exception) {
                                HttpUtils.post(UserSignedLogError(this@MePresenter, e))
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post(UserSignedLogFail(this@MePresenter, errorString))
                        }

                        // All three requests handle this callback by starting login instead of
                        // showing an error.
                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post(UserSignedLogLogin(reqObj))
                        }
                    }
                    // Without the plugin binder the request runs in-process
                    if (iHttpBinder == null) {
                        req.exec(ihttp)
                    } else {
                        iHttpBinder.callHttp(req, ihttp)
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * click is used only to build the request through getUserPiceReq.
     */
    override fun getUserPrice(click: String) {
        val iHttpBinder = iHttpBinder
        val req = getUserPiceReq(click)
        try {
            ThreadPoolUtils.execute(object : Runnable {
                override fun run() {
                    val ihttp = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                when (String::class.javaObjectType) {
                                    String::class.java -> {
                                        // The whole decision runs inside the posted block. For
                                        // example,
                                        // {"msg":"0","data":{"price":"12.50","user_flag":1,"last_get_price":"0.30"}}
                                        // leads to refreshUserPrice("12.50", 1, "0.30"). An empty
                                        // body, a body containing "error", a body that is not
                                        // JSON, or a missing data object each lead to the fixed
                                        // failure message.
                                        HttpUtils.post {
                                            if (!TextUtils.isEmpty(res)) {
                                                // Any occurrence of "error" in the raw body counts
                                                // as failure, not only an error field.
                                                if (!res.contains("error")) {
                                                    // On JSON that cannot be parsed, the fixed failure
                                                    // message is shown and return@post leaves only the
                                                    // posted block.
                                                    val resJson = try { JSONObject(res) } catch (e: Exception) { mMeView?.dismissLoading("刷新金额失败"); return@post }
                                                    // msg is read as text, so both "0" and a numeric 0
                                                    // in the JSON match.
                                                    if (resJson.optString("msg") == "0") {
                                                        val dataJson = resJson.optJSONObject("data")
                                                        if (dataJson == null) {
                                                            mMeView?.dismissLoading("刷新金额失败")
                                                            return@post
                                                        }
                                                        // For absent keys optString gives "" and optInt
                                                        // gives 0, so a data object with missing fields
                                                        // still refreshes the view using those defaults.
                                                        val price = dataJson.optString("price")
                                                        val userFlag = dataJson.optInt("user_flag")
                                                        val lastGetPrice = dataJson.optString("last_get_price")
                                                        mMeView?.refreshUserPrice(price, userFlag, lastGetPrice)
                                                    } else {
                                                        // When msg is not "0" and param is empty or missing,
                                                        // nothing is shown and the loading state is left as
                                                        // it is.
                                                        val param = resJson.optString("param")
                                                        if (param.isNotEmpty()) {
                                                            mMeView?.dismissLoading(param)
                                                        }
                                                    }
                                                } else {
                                                    mMeView?.dismissLoading("刷新金额失败")
                                                }
                                            } else {
                                                mMeView?.dismissLoading("刷新金额失败")
                                            }
                                        }
                                    }
                                    else -> {
                                        val json = Gson().fromJson(res, String::class.java)
                                        HttpUtils.post {
                                            if (!TextUtils.isEmpty(json)) {
                                                if (!json.contains("error")) {
                                                    val resJson = JSONObject(json)
                                                    if (resJson.optString("msg") == "0") {
                                                        val dataJson = resJson.optJSONObject("data")
                                                        val price = dataJson.optString("price")
                                                        val userFlag = dataJson.optInt("user_flag")
                                                        val lastGetPrice = dataJson.optString("last_get_price")
                                                        mMeView?.refreshUserPrice(price, userFlag, lastGetPrice)
                                                    } else {
                                                        val param = resJson.optString("param")
                                                        if (param.isNotEmpty()) {
                                                            mMeView?.dismissLoading(param)
                                                        }
                                                    }
                                                } else {
                                                    mMeView?.dismissLoading("刷新金额失败")
                                                }
                                            } else {
                                                mMeView?.dismissLoading("刷新金额失败")
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                HttpUtils.post { Log.d("errLog", e.message) }
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            // A failed price refresh passes the error text to the view, which
                            // dismisses the loading state.
                            HttpUtils.post { mMeView?.dismissLoading(errorString) }
                        }

                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post { MainClickEvents.startLogin() }
                        }
                    }
                    if (iHttpBinder == null) {
                        req.exec(ihttp)
                    } else {
                        iHttpBinder.callHttp(req, ihttp)
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike the other requests, this one passes the raw response string to the view unparsed,
     * with status 0 for success and -1 for failure plus a message.
     */
    override fun getYuEBaoInfo() {
        // use holds the presenter so the nested anonymous objects can reach it without qualified
        // this labels.
        val use = this@MePresenter
        val iHttpBinder = use.iHttpBinder
        val reqContent = co.galrilor.android.plugin.main.http.getYuEBaoInfoRequest()
        try {
            ThreadPoolUtils.execute(object : Runnable {
                override fun run() {
                    val ihttp = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                HttpUtils.post { use.mMeView?.refreshYuEBaoMsg(0, res) }
                            } catch (e: Exception) {
                                HttpUtils.post { use.mMeView?.refreshYuEBaoMsg(-1, "请求失败") }
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post { use.mMeView?.refreshYuEBaoMsg(-1, errorString) }
                        }

                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post { MainClickEvents.startLogin() }
                        }
                    }
                    // Makes the same binder-or-exec choice as the other requests, using the binder
                    // captured when the method was called.
                    if (iHttpBinder == null) {
                        reqContent.exec(ihttp)
                    } else {
                        iHttpBinder.callHttp(reqContent, ihttp)
                    }
                }
            })
        } catch (e: Exception) {
            // Only a throw while submitting the task lands here, and it calls the view directly
            // rather than through HttpUtils.post.
            mMeView?.refreshYuEBaoMsg(-1, "请求失败")
        }
    }

    /**
     * Requests still in flight finish, but their posted blocks find mMeView null and skip the
     * view; blocks that log or start login still run.
     */
    override fun onDestory() {
        mMeView = null
    }

    /**
     * Runs synchronously on the caller's thread without any request; the list comes from
     * HomeCommutils.
     */
    override fun getSettingList() {
        val settingInfo = HomeCommutils.getSettingModels()
        mMeView?.refreshSettingList(settingInfo)
    }

    override fun start() {
    }

    /**
     * Posted when handling the sign-log response throws; unlike the fail path, it dismisses
     * loading without a message.
     */
    private class UserSignedLogError constructor(private val presenter: MePresenter, private val e: Exception) : () -> Unit {
        override fun invoke() {
            Log.d("errLog", e.message)
            presenter.mMeView?.dismissLoading()
        }
    }

    private class UserSignedLogLogin constructor(private val reqObj: String) : () -> Unit {
        override fun invoke() {
            MainClickEvents.startLogin()
        }
    }

    private class UserSignedLogSuccess constructor(private val presenter: MePresenter, private val res: String) : () -> Unit {
        override fun invoke() {
            val signModel = res as SignModel
            if (signModel?.msg?.toInt() == 0) {
                if (signModel?.data != null) {
                    presenter.mMeView?.refreshUserSignedLog(signModel?.data!!)
                } else {
                    presenter.mMeView?.dismissLoading()
                }
            } else {
                presenter.mMeView?.dismissLoading(signModel!!.param)
            }
        }
    }

    /**
     * A msg equal to 0 after toInt with non-null data refreshes the log, and 0 with null data only
     * dismisses loading. Any other msg, including null, dismisses loading with param as the
     * message. For example, msg "3" leads to dismissLoading(param). A msg that is not integer text
     * makes toInt throw NumberFormatException inside the posted block.
     */
    private class UserSignedLogParse constructor(private val presenter: MePresenter, private val o: Any) : () -> Unit {
        override fun invoke() {
            val signModel = o as SignModel
            if (signModel?.msg?.toInt() == 0) {
                if (signModel?.data != null) {
                    presenter.mMeView?.refreshUserSignedLog(signModel?.data!!)
                } else {
                    presenter.mMeView?.dismissLoading()
                }
            } else {
                presenter.mMeView?.dismissLoading(signModel!!.param)
            }
        }
    }

    /**
     * A failed sign-log request posts this block, which passes the error text to the view.
     */
    private class UserSignedLogFail constructor(private val presenter: MePresenter, private val errorString: String) : () -> Unit {
        override fun invoke() {
            presenter.mMeView?.dismissLoading(errorString)
        }
    }
}
