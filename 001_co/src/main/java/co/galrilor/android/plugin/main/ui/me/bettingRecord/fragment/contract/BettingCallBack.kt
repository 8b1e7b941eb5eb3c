/*
 * Turns the response of a betting-record request into view updates for the presenter held by a
 * GetInfoBettingRunnable. onSuccess parses the JSON body with Gson into BettingAllInfo. Through
 * HttpUtils.post, it then calls refreshUI with data when msg is 0, and showError with param
 * otherwise. onFail hands the error string to showError, and on40000Page starts the login flow.
 * The view is reached as runnable.presenter.mView, so each update is skipped while mView is null.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BettingAllInfo
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import android.util.Log

/**
 * 回调
 */
class BettingCallBack(private val runnable: GetInfoBettingRunnable) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            when (BettingAllInfo::class.java) {
                String::class.java -> HttpUtils.post {
                    @Suppress("UNCHECKED_CAST") val bInfo = res as BettingAllInfo
                    if (bInfo.msg == 0) {
                        runnable.presenter.mView?.refreshUI(bInfo.data)
                    } else {
                        runnable.presenter.mView?.showError(bInfo.param)
                    }
                }
                else -> {
                    // Gson throws on malformed JSON, which lands in the catch below; parsing runs
                    // before the post, so only an already parsed object enters the posted block.
                    val bInfo: BettingAllInfo = Gson().fromJson(res, BettingAllInfo::class.java)
                    HttpUtils.post {
                        // Only msg 0 counts as success; for example msg 1 shows param as the error
                        // text.
                        if (bInfo.msg == 0) {
                            runnable.presenter.mView?.refreshUI(bInfo.data)
                        } else {
                            runnable.presenter.mView?.showError(bInfo.param)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A parse failure is logged and reported to the view through showError.
            HttpUtils.post {
                Log.d("errLog", e.message)
                runnable.presenter.mView?.showError("数据格式转换异常！")
            }
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post { runnable.presenter.mView?.showError(errorString) }
    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post {
            reqObj
            MainClickEvents.startLogin()
        }
    }
}
