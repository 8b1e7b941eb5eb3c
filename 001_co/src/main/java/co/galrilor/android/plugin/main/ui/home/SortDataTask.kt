/*
 * Fetches sort data over the IHttp binder when run, decodes the reply with Gson and hands each
 * outcome to HttpUtils.post, which applies it to the HomePresenter's view and activity. A msg of 0
 * refreshes the sort data. Any other msg, or a failed call, closes the swipe-refresh indicator,
 * and the 40000 page callback opens login instead.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.SortDataResult
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson

class SortDataTask(
    private val iHttpBinder: IHttp?,
    private val bxRequest: BXRequest,
    private val presenter: HomePresenter
) : Runnable {
    override fun run() {
        // With a null binder run does nothing, so no callback fires and the refresh indicator is
        // left as it is.
        iHttpBinder?.callHttp(bxRequest, object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                val it = Gson().fromJson(res, SortDataResult::class.java)
                HttpUtils.post {
                    presenter.run {
                        it.msg.let { msg ->
                            if (msg == 0) presenter.mHomeView?.refreshSortData(it.data)
                            else {
                                mHomeView?.dismissSwipeRefreshLayout()
                                mMainActivity?.showErrorDialog(it.param)
                            }
                        }
                    }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    presenter.run {
                        mHomeView?.dismissSwipeRefreshLayout()
                    }
                }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    MainClickEvents.startLogin()
                }
            }
        })
    }
}
