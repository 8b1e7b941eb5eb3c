/*
 * Runs one request for the lottery betting record and passes its outcome to the presenter's view
 * through HttpUtils.post. run builds an HttpCallBack, then sends the request through the bound
 * IHttp service or runs it locally with exec. A parsed BettingAllInfo with msg 0 refreshes the
 * lottery view with its data. Any other msg shows its param as an error. A parse exception, a
 * failure or a 40000 response shows a fixed message, and the 40000 case also starts login.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BettingAllInfo
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson

class BettingLotteryDataRunnable(
    private val iHttpBinder: IHttp?,
    private val bx: BXRequest,
    private val presenter: BettingPresenter,
    presenter1: BettingPresenter,
    presenter2: BettingPresenter
    ) : Runnable {

    override fun run() {

        val callBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (BettingAllInfo::class.java == String::class.java) {
                        HttpUtils.post {
                            val obj = res as BettingAllInfo
                            // msg 0 counts as success; any other code, e.g. msg 1, shows obj.param
                            // instead.
                            if (obj.msg == 0) {
                                presenter.mView.refreshLotteryView(obj.data)
                            } else {
                                presenter.mView.showError(obj.param)
                            }
                        }
                    } else {
                        // Gson runs before the post and only the view update is posted, so a
                        // malformed body throws into the catch below.
                        val obj: BettingAllInfo = Gson().fromJson(res, BettingAllInfo::class.java)
                        HttpUtils.post {
                            val obj1 = obj
                            if (obj1.msg == 0) {
                                presenter.mView.refreshLotteryView(obj.data)
                            } else {
                                presenter.mView.showError(obj.param)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure logs the exception message under errLog and then shows the
                    // same fixed message as onFail.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                        presenter.mView.showError("登录超时")
                    }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    presenter.mView.showError("登录超时")
                }
            }

            // This case matches onFail but also opens login after the message.
            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    presenter.mView.showError("登录超时")
                    MainClickEvents.startLogin()
                }
            }
        }

        // Without a bound service the request is executed locally
        if (iHttpBinder == null) {
            exec(bx, callBack)
        } else {
            iHttpBinder.callHttp(bx, callBack)
        }
    }
}
