/*
 * Parses a raw login response body and updates the home view from it. The body becomes a
 * BaseStringResult and is serialised back to JSON, so fields can be read by name. A msg of "0"
 * passes data, with the callback's bean and type, to refreshEleLogin. Any other msg ends loading
 * with the param text, or with a generic error when param is empty.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.BaseStringResult
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import org.json.JSONObject

class EleLoginResultAction(private val callback: EleLoginCallback, private val res: String?) : ()->Unit{
    override fun invoke() {
        // Gson gives null for a null or empty body, which leads to the failure branch. Malformed
        // JSON throws here, and nothing in this method catches it.
        val bse = Gson().fromJson(res, BaseStringResult::class.java)
        if(bse!=null){
            val json = Gson().toJson(bse)
            val mainbject= JSONObject(json)
            val msg=mainbject.optString("msg")
            val error=mainbject.optString("param")//返回说明
            val data=mainbject.optString("data")//返回的主数据
            Log.e("CRIS","mainbject:${mainbject.toString()}")

            if("0"==msg){
                callback.runnable.presenter.mHomeView?.apply {
                    refreshEleLogin(callback.runnable.bean,data,callback.runnable.type)
                }
            }else if(TextUtils.isEmpty(error)){
                callback.runnable.presenter.mHomeView?.apply {
                    dismissLoading("请求错误!")
                }
            }else{
                callback.runnable.presenter.mHomeView?.apply {
                    dismissLoading(error)
                }
            }
        }else{
            callback.runnable.presenter.mHomeView?.apply {
                dismissLoading("请求失败!")
            }
        }
    }
}
