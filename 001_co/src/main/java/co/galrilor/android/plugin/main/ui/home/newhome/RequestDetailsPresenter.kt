/*
 * Sends a reward claim for a guidx and reports the outcome to a RequestDetailsView. The
 * constructor looks up the http plugin's binder through RePlugin and registers itself with the
 * view. receiveReward builds the request, runs it on a pool thread, and either hands it to that
 * binder or runs it locally with exec. Every callback outcome is posted through HttpUtils before
 * the view is touched. onDestory drops the binder and the view, so callbacks that arrive later
 * find a null view and do nothing.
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
import co.galrilor.android.plugin.main.http.receiveRewardRequest
import co.galrilor.android.plugin.main.ui.home.HomeContract
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

class RequestDetailsPresenter(private var mView: HomeContract.RequestDetailsView? = null) : HomeContract.RequestDetailsPresenter {

    /**
     * Null when the http plugin has no binder registered; receiveReward checks this to pick how
     * the request is sent.
     */
    private var iHttpBinder: IHttp? = null

    init {
        val binder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (binder != null) {
            iHttpBinder = IHttp.Stub.asInterface(binder)
        }
        mView?.setPresenter(this)
    }


    override fun start() {

    }

    override fun receiveReward(guidx: String) {
        val posBody = HttpUtils
        // Copied to a local so the runnable uses the binder seen at call time, and the null check
        // below can smart-cast it.
        val iHttpBinder = this.iHttpBinder
        val request = receiveRewardRequest(guidx)
        try {
            ThreadPoolUtils.execute(Runnable {
                // The same callback object serves both paths, whether the request goes to the
                // plugin binder or to the local exec.
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {

                            if (BaseStringResult::class.java == String::class.java) {
                                posBody.post {
                                    val result = res as BaseStringResult
                                    if (result.msg == 0) mView?.receiveRewardUI() else mView?.resfreshFailureUI(result.param)
                                }
                            } else {
                                // The response is parsed as JSON; msg 0 counts as success, and any
                                // other value passes param as the failure text, so
                                // {"msg":1,"param":"x"} shows x.
                                val resultJson: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java)
                                posBody.post { if (resultJson.msg == 0) mView?.receiveRewardUI() else mView?.resfreshFailureUI(resultJson.param) }
                            }


                        } catch (e: Exception) {
                            // Parse errors end up here and show the same retry message as a failed
                            // request.
                            posBody.post {
                                Log.d("errLog", e.message)
                                mView?.resfreshFailureUI("领取失败,请重试!")
                            }
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {

                        posBody.post { mView?.resfreshFailureUI("领取失败,请重试!") }
                    }

                    // For this page code the user plugin's login activity is opened instead of
                    // updating the view.
                    override fun on40000Page(reqObj: String) {
                        posBody.post {
                            RePlugin.startActivity(CommonInit.ctx, Intent(), "co.galrilor.android.plugin.user", "com.galrilor.android.plugin.user.login.LoginActivity")
                        }
                    }

                }
                // Without the binder of the http plugin the request runs locally
                if (iHttpBinder == null) {
                    request.exec(callBack)
                } else {
                    iHttpBinder.callHttp(request, callBack)
                }
            })
        } catch (e: Exception) {
            // Catches only exceptions thrown while handing the task to the pool, not those raised
            // inside the task.
            mView?.resfreshFailureUI("领取失败,请重试!")
        }


    }

    override fun onDestory() {
        // Cancels binder requests tagged getGameEventList before the binder reference is dropped.
        iHttpBinder?.removeHttpByTag("getGameEventList")
        iHttpBinder = null
        mView = null
    }
}
