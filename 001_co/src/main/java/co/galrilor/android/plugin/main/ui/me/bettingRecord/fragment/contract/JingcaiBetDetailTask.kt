/*
 * As a Runnable, fetches one Jingcai bet detail and reports the outcome to a BettingPresenter. run
 * builds a single HttpCallBack, then sends the request through the IHttp binder or, when none was
 * given, through the exec extension. Every outcome reaches the presenter only inside
 * HttpUtils.post: parsed detail, parse error, failure text or login timeout.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.JcBetDetailInfo
import com.google.gson.Gson

class JingcaiBetDetailTask(val http: IHttp?, val request: BXRequest, val presenter: BettingPresenter) :
    Runnable {

    override fun run() {
        val callBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if(JcBetDetailInfo::class.java ==String::class.java) {
                        val info = res
                        HttpUtils.post {
                            presenter.showJingcaiBetDetail(info as JcBetDetailInfo)
                        }
                    } else {
                        // Gson maps the response body onto JcBetDetailInfo; a malformed body
                        // throws and lands in the catch below, so the presenter gets showError
                        // instead of showJingcaiBetDetail.
                        val info: JcBetDetailInfo = Gson().fromJson(res, JcBetDetailInfo::class.java)
                        HttpUtils.post {
                            presenter.showJingcaiBetDetail(info)
                        }
                    }
                } catch (e: Exception) {
                    HttpUtils.post {
                        presenter.showError(e)
                    }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    presenter.showFail(errorString)
                }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    presenter.showLoginTimeout(reqObj)
                }
            }

        }
        // A null binder means the request is sent through exec rather than through IHttp.callHttp.
        if (http == null) {
            request.exec(callBack)
        } else {
            http.callHttp(request, callBack)
        }
    }

}
