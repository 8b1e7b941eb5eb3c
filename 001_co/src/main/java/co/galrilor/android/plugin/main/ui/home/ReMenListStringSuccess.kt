/*
 * Handles a result that arrives as a string by casting it to BaseStringResult, caching its JSON
 * under a non-empty cache key, and posting ReMenListObjectPost.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.utils.HttpUtils

import co.galrilor.android.test.login.HttpCache

import com.google.gson.Gson

class ReMenListStringSuccess(
    private val res: String,
    private val callBack: ReMenListCallBack
) : () -> Unit {
    override fun invoke() {
        val baseStringResult = res as BaseStringResult
        if (callBack.runnable.tc.cKey.isNotEmpty()) {
            HttpCache.writeJsonVal(
                callBack.runnable.tc.cKey,
                Gson().toJson(baseStringResult)
            )
        }
        // The new ReMenListObjectSuccess only links back to the callback, and its invoke never
        // runs, so the cache is written once.
        HttpUtils.post(
            ReMenListObjectPost(
                baseStringResult,
                ReMenListObjectSuccess(callBack, baseStringResult)
            )
        )
    }
}
