/*
 * Loads a user's betting records and cancels bets, running each request on a thread pool and
 * sending the parsed results to a view. A request goes through the plugin's IHttp binder if one
 * was found at construction; otherwise it runs through its own exec extension. Callbacks parse the
 * JSON with Gson and hand view work to HttpUtils.post. A msg of 0 means success; any other value
 * shows param as an error. Callbacks read the shared mView, which onDestory clears, so any
 * response that arrives afterwards reaches no view.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.util.Log
import co.galrilor.android.plugin.main.http.cancelTouzhuReq
import co.galrilor.android.plugin.main.http.getInfoFormFoot
import co.galrilor.android.plugin.main.http.getInfoFormLottery
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.FootballInfo
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingAllParams
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingCancelTouzhu
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.CancelTouzhuInfo
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.test.login.LoginUtil
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

class BettingAllPresenter(var mView: BettingAllContract.View? = null) : BettingAllContract.Presenter {

    private var iHttpBinder: IHttp? = null

    init {
        // The binder is looked up only once. If it is missing, every later request falls back to
        // exec.
        val binder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (binder != null) {
            iHttpBinder = IHttp.Stub.asInterface(binder)
        }
        // Registers this presenter with the view, if one was given.
        mView?.setPresenter(this)
    }

    override fun onDestory() {
        mView = null
    }

    override fun getInfo(mParams: BettingAllParams) {
        // A logged-out user gets no request and no callback, so the view is never told.
        if (!LoginUtil.isLogin()) {
            return
        }
        // A lotteryType of 2 uses the football request. A type of 3 sends nothing. Any other value
        // uses the lottery request. Both paths report back through GetInfoCallBack.
        if (mParams.lotteryType == 2) {
            // The field is copied into a local before queueing. The Runnable then uses the binder
            // as it was when getInfo was called.
            val iHttpBinder = iHttpBinder
            val infoFormFoot = getInfoFormFoot(mParams)
            try {
                ThreadPoolUtils.execute(Runnable {
                    if (iHttpBinder == null) {
                        infoFormFoot.exec(GetInfoCallBack(this))
                    } else {
                        iHttpBinder!!.callHttp(infoFormFoot, GetInfoCallBack(this))
                    }
                })
            } catch (e: Exception) {
            }
        } else if (mParams.lotteryType != 3) {

            val iHttpBinder = iHttpBinder
            val infoFormLottery = getInfoFormLottery(mParams)
            try {
                ThreadPoolUtils.execute(Runnable {
                    if (iHttpBinder == null) {
                        infoFormLottery.exec(GetInfoCallBack(this))
                    } else {
                        iHttpBinder!!.callHttp(infoFormLottery, GetInfoCallBack(this))
                    }
                })
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Unlike getInfo, this method sends the request without checking the login state.
     */
    override fun CancelTouzhu(mParams: BettingCancelTouzhu) {
        val iHttpBinder = iHttpBinder
        val cancelTouzhuReq = cancelTouzhuReq(mParams)
        try {
            ThreadPoolUtils.execute(Runnable {
                if (iHttpBinder == null) {
                    cancelTouzhuReq.exec(CancelTouzhuCallBack(this))
                } else {
                    iHttpBinder!!.callHttp(cancelTouzhuReq, CancelTouzhuCallBack(this))
                }
            })
        } catch (e: Exception) {
        }
    }

    override fun start() {
    }

    /**
     * Holds the presenter, not the view. It reads mView only when the posted block runs, so it
     * sees whether onDestory has run by then.
     */
    private class CancelTouzhuCallBack(val presenter: BettingAllPresenter) : HttpCallBack.Stub() {
        override fun onSuccess(reqObj: String?, res: String) {
            try {
                // If the JSON cannot be parsed, the error is only logged, and the view gets
                // neither a result nor an error.
                val info: CancelTouzhuInfo = Gson().fromJson(res, CancelTouzhuInfo::class.java)
                HttpUtils.post {
                    if (info.msg == 0)
                        presenter.mView?.cancelTouzhuResultOk(info.data)
                    else
                        presenter.mView?.showError(info.param)
                }
            } catch (e: Exception) {
                HttpUtils.post {
                    Log.d("errLog", e.message)
                }
            }
        }

        override fun onFail(reqObj: String?, errorString: String) {
            HttpUtils.post {
                presenter.mView?.showError(errorString)
            }

        }

        /**
         * This response opens the login flow and does not notify the view.
         */
        override fun on40000Page(reqObj: String) {
            HttpUtils.post {
                MainClickEvents.startLogin()

            }
        }

    }

    private class GetInfoCallBack(private val presenter: BettingAllPresenter) : HttpCallBack.Stub() {
        override fun onSuccess(reqObj: String?, res: String) {
            try {
                // Football and lottery responses are both parsed as FootballInfo and shown through
                // refreshFootballUI.
                val info: FootballInfo = Gson().fromJson(res, FootballInfo::class.java)
                HttpUtils.post {
                    if (info.msg == 0)
                        presenter.mView?.refreshFootballUI(info.data)
                    else
                        presenter.mView?.showError(info.param)
                }
            } catch (e: Exception) {
                HttpUtils.post {
                    Log.d("errLog", e.message)
                }
            }

        }

        override fun onFail(reqObj: String?, errorString: String) {
            HttpUtils.post {
                presenter.mView?.showError(errorString)
            }

        }

        override fun on40000Page(reqObj: String) {
            HttpUtils.post {
                MainClickEvents.startLogin()
            }
        }

    }
}
