/*
 * Turns the response of a football betting-record request into view updates for the presenter held
 * by a GetInfoFootballRunnable. onSuccess parses the JSON into FootballInfo with Gson and posts
 * refreshFootballUI with data when msg is 0, or showError with param otherwise. onFail posts
 * showError with the error text, and on40000Page starts login.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.FootballInfo
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import android.util.Log

class FootballCallBack(private val runnable: GetInfoFootballRunnable) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            when (FootballInfo::class.java) {
                String::class.java -> HttpUtils.post {
                    @Suppress("UNCHECKED_CAST")
                    res as FootballInfo
                }
                else -> {
                    val info: FootballInfo = Gson().fromJson(res, FootballInfo::class.java)
                    HttpUtils.post {
                        if (info.msg == 0) runnable.presenter.mView?.refreshFootballUI(info.data)
                        else runnable.presenter.mView?.showError(info.param)
                    }
                }
            }
        } catch (e: Exception) {
            // Unlike BettingCallBack, a parse failure here is only logged, so the view receives no
            // error message.
            HttpUtils.post { Log.d("errLog", e.message) }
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
