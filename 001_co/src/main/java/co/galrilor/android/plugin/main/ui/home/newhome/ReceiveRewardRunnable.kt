/*
 * Claims a reward for a MovablePresenter. run sends the request through the IHttp binder when one
 * is given, or through exec otherwise, with a single callback for the reply. A successful body is
 * parsed as a MovableResult, and a block posted via HttpUtils.post checks its msg code to show
 * either the reward UI or an error tip. Transport failures and parse errors post a fixed failure
 * tip. The 40000 page case opens the user plugin's login activity instead of showing a tip.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.content.Intent
import android.util.Log
import co.galrilor.android.commonlib.utils.CommonInit
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

class ReceiveRewardRunnable(
    private val iHttpBinder: IHttp?,
    private val bxRequest: BXRequest,
    private val  presenter: MovablePresenter,
    weakRef: MovablePresenter
) : Runnable {
    override fun run() {

        val httpCallBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {

                try {
                    if (MovableResult::class.java == String::class.java) {
                        HttpUtils.post {
                            val ret = res as MovableResult
                            if(ret!!.msg == 0){
                                presenter.mView?.receiveRewardUI()
                            }else{
                                presenter.mView?.receiveErrorTips(""+ret?.param)
                                }
                            }

                    } else {
                        // If Gson cannot parse the body it throws here, and the catch then shows
                        // the fixed failure tip instead of param.
                        val listData: MovableResult =
                            Gson().fromJson<MovableResult>(res, MovableResult::class.java)
                        HttpUtils.post {
                            val ret = listData
                            // A msg of 0 means success. Any other code shows param as the tip,
                            // built by string concatenation, so a null param appears as the text
                            // "null".
                            if(ret!!.msg == 0){
                                presenter.mView?.receiveRewardUI()
                            }else{
                                presenter.mView?.receiveErrorTips(""+ret?.param)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    HttpUtils.post {
                        Log.d("errLog", ex.message)
                        presenter.mView?.receiveErrorTips("领取奖励失败!")

                    }
                }
            }


            // errorString is not shown; the view gets the same fixed tip as for a parse error.
            override fun onFail(reqObj: String?, errorString: String) {

                HttpUtils.post {
                    presenter.mView?.receiveErrorTips("领取奖励失败!")
                }
            }

            override fun on40000Page(reqObj: String) {

                HttpUtils.post {
                    // The login screen is launched by plugin package and class name, using the
                    // shared CommonInit context and an empty Intent.
                    RePlugin.startActivity(
                        CommonInit.ctx,
                        Intent(),
                        "co.galrilor.android.plugin.user",
                        "com.galrilor.android.plugin.user.login.LoginActivity"
                    )
                }
            }
        }

        // Both transports share the same callback, so the reply is handled the same way whichever
        // one runs the request.
        if (iHttpBinder == null) {
            bxRequest.exec(httpCallBack)
        } else {
            iHttpBinder.callHttp(bxRequest, httpCallBack)
        }

    }
}
