/*
 * Handles the service-URL response by parsing the success body as JSON inside a task posted
 * through HttpUtils.post. When msg is 0 and data.service_host_url is non-empty, the URL is passed
 * through HomeCommutils.formtHtmlReplace and cached with LoginUtil under System-service_url. The
 * 40000-page case posts a task that starts login. Exceptions thrown before the task is posted are
 * logged under errLog.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.test.login.LoginUtil
import com.google.gson.Gson
import org.json.JSONObject

class GetServiceUrlCallBack(val request: GetServiceUrlRequest): HttpCallBack.Stub() {

    override fun onSuccess(reqObj: String?, res: String) {
        try{
            if (String::class.java == String::class.java) {
                HttpUtils.post {
                    val json = res as String

                    var jsonObject: JSONObject
                    // An empty body skips parsing entirely and leaves the cached URL unchanged.
                    if (!json.isNullOrEmpty()) {
                        try {
                            jsonObject = JSONObject(json)
                            // optInt returns 0 when msg is missing or not numeric, so a response
                            // without msg is also treated as success.
                            if (jsonObject.optInt("msg") == 0) {
                                // optJSONObject returns null when data is absent, which throws
                                // here and is swallowed by the inner catch, so nothing is cached.
                                val serviceUrl = jsonObject.optJSONObject("data").optString("service_host_url")
                                if (!serviceUrl.isNullOrEmpty()) {
                                    LoginUtil.setCacheValue("System-service_url", HomeCommutils.formtHtmlReplace(serviceUrl))
                                }
                            }
                        }catch (e:Exception) {}
                    }
                }
            } else {
                val json: String = Gson().fromJson<String>(res, String::class.java)
                HttpUtils.post {

                    var jsonObject: JSONObject
                    if (!json.isNullOrEmpty()) {
                        try {
                            jsonObject = JSONObject(json)
                            if (jsonObject.optInt("msg") == 0) {
                                val serviceUrl = jsonObject.optJSONObject("data").optString("service_host_url")
                                if (!serviceUrl.isNullOrEmpty()) {
                                    LoginUtil.setCacheValue("System-service_url", HomeCommutils.formtHtmlReplace(serviceUrl))
                                }
                            }
                        }catch (e:Exception) {}
                    }
                }
            }
        }catch (e:Exception) {
            HttpUtils.post {
                // Logging is also deferred onto HttpUtils.post rather than done inline.
                Log.d("errLog", e.message)
            }
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post {
            val errorMessage = errorString
        }
    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post {
            val reqObj = reqObj
            MainClickEvents.startLogin()
        }
    }

}
