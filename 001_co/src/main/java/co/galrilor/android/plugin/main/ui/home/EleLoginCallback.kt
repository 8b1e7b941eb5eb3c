/*
 * Handles the result of the request held by the given GetEleLoginCoverHttp and reports it to that
 * request's presenter's home view. onSuccess parses the body into BaseStringResult and reads its
 * msg, param and data fields. A "0" msg refreshes the view with the request's bean and type; any
 * other outcome dismisses loading with a message. The 40000 callback opens a login activity in
 * another plugin through RePlugin.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.utils.HttpUtils
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import co.galrilor.android.commonlib.utils.CommonInit
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import org.json.JSONObject

/**
 * Result handler for GetEleLoginCoverHttp. Every view update goes through HttpUtils.post, and all failure
 * paths end in dismissLoading except the 40000 case.
 */
class EleLoginCallback(val runnable: GetEleLoginCoverHttp) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            // parsed on the callback thread; a null result fails here and is reported below
            val parsed: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java)
            HttpUtils.post {
                val t: BaseStringResult? = parsed

                if (null != t) {
                    // Serializing back to JSON lets fields be read by name; optString gives "" for
                    // missing keys, so an absent param falls to the default message.
                    var json = Gson().toJson(t)
                    //把JSON数据转换成json对象
                    val mainbject = JSONObject(json)
                    var msg = mainbject.optString("msg")
                    var param = mainbject.optString("param")
                    var getData = mainbject.optString("data")

                    // Only the exact string "0" counts as success; msg "1" with an empty param
                    // shows "请求错误!".
                    if ("0" == msg) {
                        runnable.presenter.mHomeView?.refreshEleLogin(runnable.bean, getData, runnable.type)
                    } else {
                        if (TextUtils.isEmpty(param)) runnable.presenter.mHomeView?.dismissLoading("请求错误!") else
                            runnable.presenter.mHomeView?.dismissLoading(param)
                    }
                } else {
                    runnable.presenter.mHomeView?.dismissLoading("请求失败!")
                }
            }
        } catch (e: java.lang.Exception) {
            // Exceptions thrown by fromJson or by post itself end here.
            HttpUtils.post {
                Log.d("errLog", e.message)
                runnable.presenter.mHomeView?.dismissLoading("请求失败!")
            }
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post {
            // errorString is not shown; every transport failure gets the same generic text.
            runnable.presenter.mHomeView?.dismissLoading("请求失败!")
        }
    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post {
            // Targets the activity by plugin name and class name, launched from CommonInit's
            // context.
            RePlugin.startActivity(CommonInit.ctx, Intent(), "co.galrilor.android.plugin.user","com.galrilor.android.plugin.user.login.LoginActivity")
        }
    }
}
