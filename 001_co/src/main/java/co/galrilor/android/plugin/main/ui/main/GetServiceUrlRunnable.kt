/*
 * Fetches a service host URL through the IHttp binder and caches it with LoginUtil under
 * "System-service_url" after passing it through HomeCommutils.formtHtmlReplace. The reply is
 * parsed inside HttpUtils.post. A value is stored only when msg is 0 and service_host_url is
 * non-empty; otherwise the cached value is left unchanged. An on40000Page reply posts
 * MainClickEvents.startLogin, and onFail posts an empty block.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.test.login.LoginUtil
import org.json.JSONObject

/**
 * <p>Description:获取前缀</p>
 */
class GetServiceUrlRunnable(val iHttpBinder: IHttp?, private val bxRequest: BXRequest) : Runnable {
    override fun run() {
        iHttpBinder?.callHttp(bxRequest,object:HttpCallBack.Stub(){
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    HttpUtils.post {
                        val json = res
                        // An empty body is skipped before it is parsed, so JSONObject is never
                        // built from "".
                        if(json.isNotEmpty()){
                            try {
                                val data_obj = JSONObject(json)
                                // optInt returns 0 when "msg" is absent, so a reply with no msg
                                // passes the same check as msg 0.
                                val oauth_ok = data_obj.optInt("msg")
                                if(oauth_ok == 0){
                                    // optJSONObject returns null when "data" is missing or is not
                                    // an object; the next call then throws, and the inner catch
                                    // ends processing.
                                    val data_obj_data = data_obj.optJSONObject("data")
                                    // optString returns "" when the key is absent, which the
                                    // emptiness check below turns into no cache write.
                                    val serviceUrl = data_obj_data.optString("service_host_url")
                                    if(serviceUrl.isNotEmpty()){
                                        LoginUtil.setCacheValue("System-service_url", HomeCommutils.formtHtmlReplace(serviceUrl))
                                    }
                                }
                            }catch (e:Exception){}
                        }
                    }
                }catch (e:Exception){
                    HttpUtils.post {
                        Log.d("errLog",e.message)
                    }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {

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
