/*
 * Implements the logout presenter: submitedLogout builds the logout request, runs it on
 * ThreadPoolUtils and reports the outcome to the view through an HttpCallBack. At construction it
 * looks up a binder published by another plugin through RePlugin. When that binder is found, the
 * request goes through its IHttp service; otherwise it is run directly with exec. The response
 * JSON is parsed with Gson into LogoutModel, where msg 0 means success and any other value passes
 * param to showError. onDestory drops the view, so later callbacks reach nothing.
 */
package co.galrilor.android.plugin.main.ui.me.setting

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.util.Log
import co.galrilor.android.plugin.main.http.submitedLogoutReq
import co.galrilor.android.plugin.main.ui.me.setting.feedback.model.LogoutModel
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

class LogoutPresenter(private var mView: LogoutContract.View?=null) : LogoutContract.Presenter{

    /**
     * Null when no binder was published; submitedLogout then falls back to request.exec.
     */
    private var iHttpBinder: IHttp?=null

    init {
        val b = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (null != b) {
            iHttpBinder = IHttp.Stub.asInterface(b)
        }
        // Registers this presenter with the view so the view can call submitedLogout.
        mView?.setPresenter(this)
    }

    override fun submitedLogout() {
        HttpUtils.run {
            // Read once here, so the Runnable uses the binder present at call time.
            var iHttpLocal=iHttpBinder
            val request = submitedLogoutReq()
            try {
                ThreadPoolUtils.execute(Runnable {
                    val valueCallback=object : HttpCallBack.Stub() {

                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                if (LogoutModel::class.java == String::class.java) {
                                    post {
                                        val userInfoModel = res as LogoutModel
                                        if (userInfoModel?.msg == 0) {
                                            mView.let {
                                                it?.logoutResultOk()
                                            }
                                        }else{
                                            mView.let {
                                                it?.showError(userInfoModel?.param)
                                            }
                                        }
                                    }
                                } else {
                                    // A malformed body throws and ends in the catch below, while a
                                    // JSON null gives null, so the else branch calls showError
                                    // with null.
                                    val jsonObject = Gson().fromJson(res, LogoutModel::class.java)
                                    post {
                                        if (jsonObject?.msg == 0) {
                                            mView.let {
                                                it?.logoutResultOk()
                                            }
                                        }else{
                                            mView.let {
                                                it?.showError(jsonObject?.param)
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Parse failures are logged and passed to showError.
                                post {
                                    Log.d("errLog",e.message)
                                    mView?.showError("数据格式转换异常！")
                                }
                            }

                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            // Transport errors pass their text straight to the view.
                            post { mView?.showError(errorString) }
                        }

                        // The view is not notified here; only MainClickEvents.startLogin runs.
                        override fun on40000Page(reqObj: String) {
                            post {
                                reqObj
                                MainClickEvents.startLogin()
                            }
                        }
                    }

                    if (null == iHttpLocal) {
                        request.exec(valueCallback)
                    } else {
                        iHttpLocal!!.callHttp(request, valueCallback)
                    }
                })
            } catch (e: Exception) {
            }
        }
    }

    override fun start() {

    }

    override fun onDestory() {
        // Callbacks still in flight use safe calls on mView, so after this they do nothing.
        mView=null
    }
}
