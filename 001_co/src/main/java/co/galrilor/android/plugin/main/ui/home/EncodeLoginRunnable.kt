/*
 * Sends an encoded-login request and handles each reply through HttpUtils.post. A body whose msg
 * is 0 and which holds data stores the login time and user info, then closes loading.
 * FreshLoginRunnable runs 500 ms later. Any other body, a failure or a parse error closes loading
 * with a message. An on40000Page reply starts the login screen instead.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.plugin.main.writeUserInfo
import com.google.gson.Gson
import org.json.JSONObject

class EncodeLoginRunnable(private val httpBinder: IHttp?, private val request: BXRequest, val presenter: HomePresenter,presenter1 : HomePresenter) : Runnable {
    override fun run() {
        val o = object : HttpCallBack.Stub(){
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    // The expected result type is String, so the raw body is used as it is
                    if (String::class.java == String::class.java) {
                        jsonStringHttp(res)
                    } else {
                        jsonStringHttp(Gson().fromJson(res, String::class.java))
                    }
                } catch (e: Exception) {
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                        presenter.mHomeView?.dismissLoading("数据格式转换异常！")
                    }

                }
            }

            // A body that is not JSON object text lands in the catch and shows a login-failed
            // message.
            private fun jsonStringHttp(res:String) {
                HttpUtils.post {
                    try {
                        var json= JSONObject(res)
                        var msg=json.optString("param")
                        // optInt coerces, so both 0 and "0" pass. On any other reply the param
                        // text read above is what the view shows.
                        if(json.has("msg") && json.optInt("msg")==0 && json.has("data")){
                            // The current time in milliseconds is stored as a string under this
                            // key before the user info is written.
                            Preference.spSetString("main-encodeLogin-time",""+System.currentTimeMillis())
                            writeUserInfo(json)
                            presenter.mHomeView?.dismissLoading("")
                            // FreshLoginRunnable broadcasts the login-refresh event 500 ms after
                            // loading is dismissed.
                            HttpUtils.kHander.postDelayed(FreshLoginRunnable,500)
                        }else{
                            presenter.mHomeView?.dismissLoading(msg)
                        }
                    }catch (e:Exception){
                        presenter.mHomeView?.dismissLoading("登陆失败")
                    }

                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    presenter.mHomeView?.dismissLoading(errorString)

                }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    MainClickEvents.startLogin()
                }
            }
        }
        // Without a bound IHttp the request runs through the exec extension. Otherwise the binder
        // carries it, with the same callback object either way.
        if(httpBinder==null){
            request.exec(o)
        }else{
            httpBinder.callHttp(request, o)
        }
    }

}
