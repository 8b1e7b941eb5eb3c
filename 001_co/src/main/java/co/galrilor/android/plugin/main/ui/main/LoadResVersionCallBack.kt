/*
 * Receives the outcome of the HTTP call started by LoadResVersionRunnable and hands each outcome
 * to HttpUtils.post, wrapped in a lambda object that also holds this callback. The outcomes are a
 * parsed OssResult, an exception, a failure string, or the 40000 page case. Gson parsing runs on
 * the thread that invokes onSuccess; only the handoff goes through HttpUtils.post.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.main.data.OssResult
import com.google.gson.Gson

class LoadResVersionCallBack(private val runnable: LoadResVersionRunnable): HttpCallBack.Stub(){
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            if(OssResult::class.java == String::class.java){
                HttpUtils.post(MainPresenterLoadResVersionStringLambda(this@LoadResVersionCallBack, res))
            }else{
                // A body that does not parse as OssResult, or parses to null, throws here and is
                // posted as MainPresenterLoadResVersionErrorLambda instead.
                val resObj: OssResult =  Gson().fromJson(res, OssResult::class.java)
                HttpUtils.post(MainPresenterLoadResVersionObjectLambda(this@LoadResVersionCallBack, resObj))
            }
        }catch (e: Exception){
            // Any exception from the try block, including a Gson parse error, is posted with the
            // exception itself rather than routed through onFail.
            HttpUtils.post(MainPresenterLoadResVersionErrorLambda(this@LoadResVersionCallBack, e))
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post(MainPresenterLoadResVersionFailLambda(this@LoadResVersionCallBack, errorString))
    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post(MainPresenterLoadResVersionLoginLambda(this@LoadResVersionCallBack, reqObj))
    }
}
