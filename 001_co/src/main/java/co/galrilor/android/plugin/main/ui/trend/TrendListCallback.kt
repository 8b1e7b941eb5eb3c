/*
 * Turns the HTTP outcome of a TrendListRequest into action objects posted through HttpUtils.post,
 * and each action keeps this callback so it can reach the request's presenter.
 */
package co.galrilor.android.plugin.main.ui.trend

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.trend.data.model.TrendResult
import com.google.gson.Gson

internal class TrendListCallback(val request: TrendListRequest)
    : HttpCallBack.Stub(){
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            val returnType = TrendResult::class.java
            if((returnType as Class<*>) == String::class.java){
                HttpUtils.post (TrendListStringSuccess(this,res))
            }else{
                // Gson parses the whole body into TrendResult, and a malformed body throws, which
                // the catch below posts as a TrendListError.
                val o: TrendResult = Gson().fromJson(res, returnType)
                HttpUtils.post(TrendListResultSuccess(this,o))
            }
        } catch (e: Exception) {
            HttpUtils.post(TrendListError(this, e))
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post(TrendListFailure(this, errorString))
    }

    override fun on40000Page(reqObj: String) {
        //未登录
        HttpUtils.post(TrendListLoginRequired(this, reqObj))
    }
}
