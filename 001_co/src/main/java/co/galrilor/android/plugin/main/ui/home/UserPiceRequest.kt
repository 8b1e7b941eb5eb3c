/*
 * Runs one HTTP request for the given BXRequest and turns its outcome into tasks handed to
 * HttpUtils.post, each built by IUiTask and given the callback stub itself. A login-required page
 * instead posts a call that starts the login flow. The request goes through the IHttp binder when
 * one is supplied, otherwise through the exec extension on the request.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson

class UserPiceRequest(private val iHttpBinder: IHttp?,private val bx:BXRequest,private val presenter: HomePresenter):Runnable {

    override fun run() {
        val callBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (String::class.java == String::class.java) {
                        HttpUtils.post(IUiTask.userPiceSuccessTask(this, res))
                    } else {
                        HttpUtils.post(IUiTask.userPiceValueTask(this, Gson().fromJson(res, String::class.java)))
                    }
                } catch (e: Exception) {
                    HttpUtils.post(IUiTask.userPiceErrorTask(this, e))
                }
            }
            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post(IUiTask.userPiceFailTask(this, errorString))
            }
            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    MainClickEvents.startLogin()
                }
            }
        }
        if (iHttpBinder == null) {
            bx.exec(callBack)
        } else {
            iHttpBinder.callHttp(bx, callBack)
        }
    }

}
