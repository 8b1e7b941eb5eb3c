/*
 * Loads a signed-in user's betting records and single-bet details and passes the results to a
 * BettingView. Each request method first checks login and builds a request on the calling thread.
 * On a ThreadPoolUtils worker it then sends the request through the RePlugin IHttp binder, or
 * through in-process exec when no binder is held. An AIDL HttpCallBack.Stub receives the reply,
 * and each outcome is handed to HttpUtils.post, either as a lambda or as one of the nested task
 * classes, which then call the view. The binder is looked up once in init and dropped by
 * onDestory.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.util.Log
import co.galrilor.android.plugin.main.http.getBettingFootDataReq
import co.galrilor.android.plugin.main.http.getBettingJingcaiDataReq
import co.galrilor.android.plugin.main.http.getBettingLotteryDataReq
import co.galrilor.android.plugin.main.http.getJingcaiUserBetDetailReq
import co.galrilor.android.plugin.main.ui.me.bettingRecord.BettingView
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BettingAllInfo
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.FootballInfo
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.JcBetDetailInfo
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.JingcaiInfo
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingAllParams
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingJcParams
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.test.login.LoginUtil
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

/**
 * Presenter for betting-record screens; it holds no per-request state, so several requests can be
 * in flight at once, each with its own callback.
 */
class BettingPresenter(mBettingView: BettingView) {
    private var iHttpBinder: IHttp? = null
    /**
     * mBettingView and mView start as the same object. The lottery request reports through
     * mBettingView and every other path through mView, so reassigning only one of them splits
     * where results go.
     */
    var mBettingView: BettingView = mBettingView
    var mView = mBettingView

    /**
     * Looks up the HTTP binder by plugin name and binder name. If the lookup returns null,
     * iHttpBinder stays null and every request takes the exec branch.
     */
    init {
        val binder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (binder != null) {
            iHttpBinder = IHttp.Stub.asInterface(binder)
        }
    }

    /**
     * Routes by lotteryType: 2 goes to football and 3 goes to jingcai. Any other value, including
     * 0, 1 or negatives, goes to the lottery request.
     */
    fun getInfo(mParams: BettingAllParams) {
        if (mParams.lotteryType == 2) {
            getBettingFootData(mParams)
        } else if (mParams.lotteryType == 3) {
            getBettingJingcaiData(mParams)
        } else {
            getBettingLotteryData(mParams)
        }
    }

    fun getBettingLotteryData(mParams: BettingAllParams) {
        // When the user is not logged in, this returns without calling the view, so the screen
        // gets neither data nor an error.
        if (!LoginUtil.isLogin()) return
        // The binder is copied into a local before scheduling. A later onDestory that nulls the
        // field does not affect a request already queued, which still uses the binder it captured.
        val httpBinder = iHttpBinder
        val bxRequest = getBettingLotteryDataReq(mParams)
        try {
            ThreadPoolUtils.execute(object : Runnable {
                override fun run() {
                    // The callback is an AIDL Stub, so it can be passed across the binder. Its
                    // methods may run on a binder or worker thread, which is why every view call
                    // here goes through HttpUtils.post instead of being made directly.
                    val mHttpCallBack = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            // Here the JSON is parsed inside the posted lambda. The catch also
                            // covers a null parse result, since Gson returns null for empty input
                            // and .data then throws, and it covers exceptions thrown by
                            // refreshLotteryView itself.
                            HttpUtils.post {
                                try {
                                    mBettingView.refreshLotteryView(Gson().fromJson(res, BettingAllInfo::class.java).data)
                                } catch (e: Exception) {
                                    mBettingView.showError("数据格式转换异常！")
                                }
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post { mBettingView.showError(errorString) }
                        }

                        // The 40000 callback only starts the login flow; reqObj is ignored and the
                        // view is not told anything.
                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post { MainClickEvents.startLogin() }
                        }
                    }
                    // without the plugin binder the request runs in-process
                    if (httpBinder == null) {
                        exec(
                            bxRequest,
                            mHttpCallBack
                        )
                    } else {
                        httpBinder.callHttp(
                            bxRequest,
                            mHttpCallBack
                        )
                    }
                }
            })

        } catch (e: Exception) {
            // This catch only sees failures thrown while handing the Runnable to ThreadPoolUtils.
            // Errors from the request itself arrive later through onFail on the worker side.
            mView.showError("登录超时")
        }
    }

    fun getBettingFootData(mParams: BettingAllParams) {
        if (!LoginUtil.isLogin()) return
        val httpBinder = iHttpBinder
        val bxRequest = getBettingFootDataReq(mParams)
        try {
            ThreadPoolUtils.execute(object : Runnable {
                override fun run() {
                    val mHttpCallBack = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                if (FootballInfo::class.java == String::class.java) {
                                    HttpUtils.post(FootballResultTask(this@BettingPresenter, res))
                                } else {
                                    // Unlike the lottery path, the JSON is parsed on the callback
                                    // thread. A malformed body throws here and becomes
                                    // FootballErrorTask. A null result should also end there,
                                    // because the non-null constructor parameter of
                                    // FootballObjectTask rejects it inside this try.
                                    val info = Gson().fromJson(res, FootballInfo::class.java)
                                    HttpUtils.post(FootballObjectTask(this@BettingPresenter, info))
                                }
                            } catch (e: Exception) {
                                HttpUtils.post(FootballErrorTask(this@BettingPresenter, e))
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            // Transport failures bypass parsing and show the error string the HTTP
                            // layer supplied.
                            HttpUtils.post(FootballFailTask(this@BettingPresenter, errorString))
                        }

                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post(FootballLoginTask(this@BettingPresenter, reqObj))
                        }
                    }
                    // without the plugin binder the request runs in-process
                    if (httpBinder == null) {
                        exec(
                            bxRequest,
                            mHttpCallBack
                        )
                    } else {
                        httpBinder.callHttp(
                            bxRequest,
                            mHttpCallBack
                        )
                    }
                }
            })
        } catch (e: Exception) {

        }
    }

    fun getBettingJingcaiData(mParams: BettingAllParams) {
        if (!LoginUtil.isLogin()) return
        val httpBinder = iHttpBinder
        // Follows the same flow as the football request but parses into JingcaiInfo, and a
        // scheduling failure here is shown on the view and logged.
        val bxRequest = getBettingJingcaiDataReq(mParams)
        try {
            ThreadPoolUtils.execute(object : Runnable {
                override fun run() {
                    val mHttpCallBack = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                if (JingcaiInfo::class.java == String::class.java) {
                                    HttpUtils.post(JingcaiResultTask(this@BettingPresenter, res))
                                } else {
                                    val info = Gson().fromJson(res, JingcaiInfo::class.java)
                                    HttpUtils.post(JingcaiObjectTask(this@BettingPresenter, info))
                                }
                            } catch (e: Exception) {
                                HttpUtils.post(JingcaiErrorTask(this@BettingPresenter, e))
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post(JingcaiFailTask(this@BettingPresenter, errorString))
                        }

                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post(JingcaiLoginTask(this@BettingPresenter, reqObj))
                        }
                    }
                    // without the plugin binder the request runs in-process
                    if (httpBinder == null) {
                        exec(
                            bxRequest,
                            mHttpCallBack
                        )
                    } else {
                        httpBinder.callHttp(
                            bxRequest,
                            mHttpCallBack
                        )
                    }
                }
            })
        } catch (e: Exception) {
            mView.showError("请求失败，请重试！")
            Log.d("httpItLog", "请求失败，请重试！")
        }
    }

    /**
     * Fetches the detail of a single jingcai bet. It parses like the football path, but reports
     * through inline lambdas instead of task classes.
     */
    fun getJingcaiUserBetDetail(params: BettingJcParams) {
        if (!LoginUtil.isLogin()) return
        val httpBinder = iHttpBinder
        val bxRequest = getJingcaiUserBetDetailReq(params)
        try {
            ThreadPoolUtils.execute(object : Runnable {
                override fun run() {
                    val mHttpCallBack = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                val r = Gson().fromJson(res, JcBetDetailInfo::class.java)
                                // The view is refreshed for msg 0 or 50029, and param is shown for
                                // any nonzero msg. For example, msg 0 only refreshes, msg 50029
                                // refreshes and then shows param, and msg 1 only shows param. The
                                // null check on r runs inside the posted lambda, outside this try.
                                HttpUtils.post { if (r.msg == 0 || r.msg == 50029) mView.refreshJcBetDetail(r.data); if (r.msg != 0) mView.showError(r.param) }
                            } catch (e: Exception) {
                                HttpUtils.post { mView.showError("数据格式转换异常！") }
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post {
                                mView.showError(errorString)
                                Log.d("httpItLog", errorString)
                            }
                        }

                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post {
                                MainClickEvents.startLogin()
                                Log.d("httpItLog", reqObj)
                            }
                        }
                    }
                    // without the plugin binder the request runs in-process
                    if (httpBinder == null) {
                        exec(
                            bxRequest,
                            mHttpCallBack
                        )
                    } else {
                        httpBinder.callHttp(
                            bxRequest,
                            mHttpCallBack
                        )
                    }
                }
            })
        } catch (e: Exception) {
            // A scheduling failure for bet details is only logged; the view gets no error.
            Log.e("WILL", "请求失败，请重试！")
        }
    }

    /**
     * Cancels requests tagged "getSportMetaList" on the binder and then drops it. Later request
     * calls on this presenter fall back to exec, while requests already queued keep their captured
     * binder.
     */
    fun onDestory() {
        iHttpBinder?.removeHttpByTag("getSportMetaList")
        iHttpBinder = null
    }

    class FootballResultTask(presenter: BettingPresenter, private val res: String) : () -> Unit {
        private val presenter: BettingPresenter = presenter

        override fun invoke() {
            val info: FootballInfo = res as FootballInfo
            if (info.msg == 0) presenter.mView.refreshFootView(info.data)
            else presenter.mView.showError(info.param)
        }
    }

    /**
     * Any msg other than 0, including 50029, is treated as an error here: only param is shown and
     * the list is not refreshed. This differs from the jingcai tasks.
     */
    class FootballObjectTask(presenter: BettingPresenter, private val info: FootballInfo) :
        () -> Unit {
        private val presenter: BettingPresenter = presenter

        override fun invoke() {
            if (info.msg == 0) presenter.mView.refreshFootView(info.data)
            else presenter.mView.showError(info.param)
        }
    }

    /**
     * A football parse failure is logged and shown as a format error on the view.
     */
    class FootballErrorTask(presenter: BettingPresenter, private val e: Exception) : () -> Unit {
        private val presenter: BettingPresenter = presenter

        override fun invoke() {
            Log.d("errLog", e.message)
            presenter.mView.showError("数据格式转换异常！")
        }
    }

    /**
     * Shows the transport error text exactly as received, with no logging.
     */
    class FootballFailTask(presenter: BettingPresenter, private val errorString: String) :
        () -> Unit {
        private val presenter: BettingPresenter = presenter

        override fun invoke() {
            presenter.mView.showError(errorString)
        }
    }

    /**
     * Handles the 40000 case for football by opening login. It neither uses presenter nor touches
     * the view.
     */
    class FootballLoginTask(presenter: BettingPresenter, private val reqObj: String) : () -> Unit {
        private val presenter: BettingPresenter = presenter

        override fun invoke() {
            val reqObj = reqObj
            MainClickEvents.startLogin()
        }
    }

    class JingcaiResultTask(presenter: BettingPresenter, private val res: String) : () -> Unit {
        private val presenter: BettingPresenter = presenter

        override fun invoke() {
            val info: JingcaiInfo = res as JingcaiInfo
            if (info.msg == 0) presenter.mView.refreshJcView(info.data)
            else if (info.msg == 50029) {
                presenter.mView.refreshJcView(info.data)
                presenter.mView.showError(info.param)
            } else presenter.mView.showError(info.param)
        }
    }

    /**
     * Handles three outcomes. msg 0 refreshes the jingcai list. msg 50029 refreshes it and then
     * shows param, so data and a message appear together. Any other msg shows param only.
     */
    class JingcaiObjectTask(presenter: BettingPresenter, private val info: JingcaiInfo) :
        () -> Unit {
        private val presenter: BettingPresenter = presenter

        override fun invoke() {
            if (info.msg == 0) presenter.mView.refreshJcView(info.data)
            else if (info.msg == 50029) {
                presenter.mView.refreshJcView(info.data)
                presenter.mView.showError(info.param)
            } else presenter.mView.showError(info.param)
        }
    }

    /**
     * Logs the exception message under errLog, shows a fixed format-error text, and logs that same
     * text under httpItLog.
     */
    class JingcaiErrorTask(presenter: BettingPresenter, private val e: Exception) : () -> Unit {
        private val presenter: BettingPresenter = presenter

        override fun invoke() {
            Log.d("errLog", e.message)
            presenter.mView.showError("数据格式转换异常！")
            Log.d("httpItLog", "数据格式转换异常！")
        }
    }

    /**
     * Shows the transport error text and logs it under httpItLog, unlike FootballFailTask, which
     * does not log.
     */
    class JingcaiFailTask(presenter: BettingPresenter, private val errorString: String) :
        () -> Unit {
        private val presenter: BettingPresenter = presenter

        override fun invoke() {
            presenter.mView.showError(errorString)
            Log.d("httpItLog", errorString)
        }
    }

    /**
     * Handles the 40000 case for jingcai by opening login. Like FootballLoginTask, it does not
     * call the view.
     */
    class JingcaiLoginTask(presenter: BettingPresenter, private val reqObj: String) : () -> Unit {
        private val presenter: BettingPresenter = presenter

        override fun invoke() {
            val reqObj = reqObj
            MainClickEvents.startLogin()
        }
    }
}
