/*
 * Loads the user's betting records for a view. Each call builds a request from the given params
 * and sends it from a thread-pool task, either through a plugin HTTP binder or the local exec
 * path. Replies are parsed with Gson and handed back through HttpUtils.post. A msg of 0 refreshes
 * the view with the data; anything else shows an error. The binder is looked up once at
 * construction and cleared by onDestory, so later calls use the local path.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.os.RemoteException
import android.util.Log
import co.galrilor.android.plugin.main.http.getWebUserTouzhuLog
import co.galrilor.android.plugin.main.ui.me.bettingRecord.BettingGameView
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BettingGameInfo
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingGameParams
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.test.login.LoginUtil
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

class BettingGamePresenter(var mBettingGameView: BettingGameView) {
    /**
     * Both properties start as the same view, but the callbacks use only mView, so reassigning
     * mBettingGameView does not redirect results.
     */
    var mView: BettingGameView = mBettingGameView

    /**
     * Null when the plugin binder could not be fetched, or after onDestory. Each request then goes
     * through bx.exec instead.
     */
    private var iHttpBinder: IHttp? = null


    init {
        // The lookup result is null-checked, so a missing binder leaves iHttpBinder null rather
        // than failing construction.
        val binder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (binder != null) {
            iHttpBinder = IHttp.Stub.asInterface(binder)
        }
    }


    fun getBettingLotteryData(mParams: BettingGameParams) {
        // When logged out, no request is made and the view gets neither data nor an error.
        if (!LoginUtil.isLogin()) {
            return
        }
        // The task uses this local copy, so it keeps the binder present at call time even if
        // onDestory clears the field before the task runs.
        val iHttpBinder = this.iHttpBinder
        val bx = getWebUserTouzhuLog(mParams)
        try {
            ThreadPoolUtils.execute(Runnable {
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            if (BettingGameInfo::class.java == String::class.java) {
                                HttpUtils.post {
                                    val info = res as BettingGameInfo
                                    if (info.msg == 0) {
                                        mView.refreshGameView(info.data)
                                    } else {
                                        mView.showError(info.param)
                                    }
                                }
                            } else {
                                // Malformed JSON throws here and lands in the catch below, which
                                // logs it and shows the same message as onFail.
                                val info: BettingGameInfo = Gson().fromJson(res, BettingGameInfo::class.java)
                                HttpUtils.post {
                                    if (info.msg == 0) {
                                        mView.refreshGameView(info.data)
                                    } else {
                                        mView.showError(info.param)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                                mView.showError("登录超时")
                            }
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView.showError("登录超时")
                        }
                    }

                    // Unlike onFail, this also starts the login flow after showing the error.
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            mView.showError("登录超时")
                            MainClickEvents.startLogin()
                        }
                    }
                }
                // Falls back to the local HTTP stack when the plugin binder is unavailable
                when (iHttpBinder) {
                    null -> bx.exec(callBack)
                    else -> iHttpBinder.callHttp(bx, callBack)
                }
            })
        } catch (e: Exception) {
            // Only failures while handing the task to the pool reach here, and this runs on the
            // caller's thread rather than through HttpUtils.post.
            mView.showError("登录超时")
        }
    }

    /**
     * Delegates unchanged, so the login check and routing are the same.
     */
    fun getInfo(mParams: BettingGameParams) {
        getBettingLotteryData(mParams)
    }

    @Throws(RemoteException::class)
    fun onDestory() {
        // Removes requests registered under this tag with the binder, and does nothing once the
        // binder is null.
        iHttpBinder?.removeHttpByTag("GetWebUserTouzhuLog")
        iHttpBinder = null
    }

}
