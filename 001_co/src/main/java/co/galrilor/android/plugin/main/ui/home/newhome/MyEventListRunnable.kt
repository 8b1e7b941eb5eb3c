/*
 * Fetches the event list for a MovablePresenter. run builds one callback and sends the request
 * through the IHttp binder when one is given, or through exec otherwise. A successful body is
 * parsed into a MovableResult and handed, with the presenter, to a
 * MovablePresenterGetMyEventListLambda2 posted via HttpUtils.post. Transport failures and parse
 * errors post a fixed error message to the presenter's view. The 40000 page case opens the user
 * plugin's login activity instead.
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

class MyEventListRunnable(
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
                        HttpUtils.post(MovablePresenterGetMyEventListLambda2(presenter, res))
                    } else {
                        // If Gson cannot parse the body it throws here, so the catch below shows
                        // the same text as onFail.
                        val listData: MovableResult =
                            Gson().fromJson<MovableResult>(res, MovableResult::class.java)
                        HttpUtils.post(MovablePresenterGetMyEventListLambda2(presenter, listData))
                    }
                } catch (ex: Exception) {
                    HttpUtils.post {
                        Log.d("errLog", ex.message)
                        presenter.mView?.refreshErrorUI("获取活动数据失败!")

                    }
                }
            }


            override fun onFail(reqObj: String?, errorString: String) {

                HttpUtils.post {
                    presenter.mView?.refreshErrorUI("获取活动数据失败!")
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
