/*
 * Handles a raw login response string. Gson parses it into BaseStringResult, and the same key
 * lookups as the object-based handler decide whether the view receives the data or a dismissal
 * message.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.BaseStringResult
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import org.json.JSONObject

class EleLoginStringResult(val callback: EleLoginCallback,val res:String?) : () -> Unit {
    override fun invoke() {
        //处理结果
        val baseHttpResult: BaseStringResult? = Gson().fromJson(res, BaseStringResult::class.java)
        if (baseHttpResult !=null) {
            val jsonString = Gson().toJson(baseHttpResult)
            val mainbject = JSONObject(jsonString)
            val code: String = mainbject.optString("msg")
            val msg: String = mainbject.optString("param")
            val data: String = mainbject.optString("data")

            Log.e("CRIS","mainbject:"+mainbject.toString())

            // The status comes from the "msg" key and is compared to "0". Any other value,
            // including a missing key, takes the error branch.
            if ("0" == code) {  //msg为"0"时返回登录地址
                callback.runnable.presenter.mHomeView?.refreshEleLogin(callback.runnable.bean, data, callback.runnable.type)
            } else {
                if (TextUtils.isEmpty(msg)) {
                    callback.runnable.presenter.mHomeView?.dismissLoading("请求错误!")
                } else {
                    callback.runnable.presenter.mHomeView?.dismissLoading(msg)
                }
            }
        }else{
            callback.runnable.presenter.mHomeView?.dismissLoading("请求失败!")
        }
    }

}
