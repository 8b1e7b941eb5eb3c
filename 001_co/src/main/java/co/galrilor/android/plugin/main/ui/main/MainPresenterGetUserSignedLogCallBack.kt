/*
 * Handles the HTTP reply for the user's signed log, and each reply posts its UI work through
 * HttpUtils.post. A successful body is parsed with Gson into a SignModel. When msg is 0 and data
 * is present, the view's signed log is refreshed. When msg is 0 and data is missing, the view only
 * stops loading. Any other msg stops loading with the model's param. Failures and unparseable
 * bodies also stop loading, and a 40000 page reply starts login instead.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.me.data.model.SignModel
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson

class MainPresenterGetUserSignedLogCallBack(private val task: MainPresenterGetUserSignedLogTask): HttpCallBack.Stub() {

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post {
            // on failure the view only stops loading
            task.presenter.mView?.dismissLoading()
        }
    }

    override fun onSuccess(reqObj: String?, res: String) {
        val result: SignModel
        try {
            // Parsing runs on the calling thread; only the view updates are posted.
            result = Gson().fromJson(res, SignModel::class.java)
            HttpUtils.post {
                if (result.msg == 0) {
                    if (result.data != null)
                        task.presenter.mView?.refreshUserSignedLog(result.data!!)
                    else
                        task.presenter.mView?.dismissLoading()
                } else
                    task.presenter.mView?.dismissLoading(result.param)
            }
        } catch (e: Exception) {
            // A response Gson cannot parse is logged, and the view stops loading.
            HttpUtils.post {
                Log.d("errLog", e.message)
                task.presenter.mView?.dismissLoading()
            }
        }
    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post {
            MainClickEvents.startLogin()
        }
    }

}
