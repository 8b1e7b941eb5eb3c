/*
 * Sends a request to the server and reports the result to a view. The constructor looks up a
 * binder published by another plugin and registers itself with the view. requestMovable builds the
 * request, runs it on a thread pool and sends it through that binder, or through exec when no
 * binder was found. The JSON reply is parsed into BaseStringResult, and each view update is handed
 * to HttpUtils.post. After onDestory clears the view, pending callbacks still run, but their
 * null-safe view calls do nothing.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.content.Intent
import android.util.Log
import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.plugin.main.http.getRequestMovable
import co.galrilor.android.plugin.main.ui.home.HomeContract
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

class RequestMovablePresenter : HomeContract.RequestMovablePresenter {

    private var mView: HomeContract.RequestMovableView?
    private var iHttpBinder: IHttp? = null

    constructor(mView: HomeContract.RequestMovableView? = null) {
        this.mView = mView
        // fetchBinder can return null, for example when the providing plugin is absent;
        // iHttpBinder then stays null and every request falls back to exec.
        var binder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (binder != null) {
            iHttpBinder = IHttp.Stub.asInterface(binder)
        }
        this.mView?.setPresenter(this)
    }

    override fun requestMovable(event_id: String, content: String, guidx: String) {
        // A local copy lets the runnable smart-cast the binder and keeps the binder captured at
        // call time, even if onDestory clears the field before the task runs.
        val iHttpBinder = this.iHttpBinder
        // The request is built on the calling thread, before the task is queued.
        val bx = getRequestMovable(event_id, content, guidx)
        try {
            ThreadPoolUtils.execute(Runnable {
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            if (BaseStringResult::class.java == String::class.java) {
                                HttpUtils.post {
                                    val baseResult = res as BaseStringResult
                                    if (baseResult.msg == 0) {
                                        mView?.refreshRequestMovableUI("申请成功")
                                    } else {
                                        mView?.resfreshFailureUI(baseResult.param)
                                    }
                                }
                            } else {
                                // A malformed or empty reply makes Gson throw, which reaches the
                                // catch below and shows the generic retry message.
                                val baseResult: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java)
                                HttpUtils.post {
                                    // msg 0 means success; any other value shows the server's
                                    // param text as the failure message.
                                    if (baseResult.msg == 0) {
                                        mView?.refreshRequestMovableUI("申请成功")
                                    } else {
                                        mView?.resfreshFailureUI(baseResult.param)
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", ex.message)
                                mView?.resfreshFailureUI("申请失败,请重试!")
                            }
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView?.resfreshFailureUI("申请失败,请重试!")
                        }
                    }

                    // Session expired: open the login screen of the user plugin
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            RePlugin.startActivity(
                                CommonInit.ctx,
                                Intent(),
                                "co.galrilor.android.plugin.user",
                                "com.galrilor.android.plugin.user.login.LoginActivity"
                            )
                        }
                    }
                }
                if (iHttpBinder == null) {
                    bx.exec(callBack)
                } else {
                    iHttpBinder.callHttp(
                        bx,
                        callBack
                    )
                }
            })
        } catch (e: Exception) {
            // This only catches failures while queuing the task; exceptions inside the runnable do
            // not reach it.
            mView?.resfreshFailureUI("申请失败,请重试!")
        }
    }

    override fun start() {

    }

    override fun onDestory() {
        // Pending calls under this tag are dropped before the binder is released.
        iHttpBinder?.removeHttpByTag("getGameEventList")
        iHttpBinder = null
        // With the view cleared, callbacks that arrive later update nothing.
        mView = null
    }

}
