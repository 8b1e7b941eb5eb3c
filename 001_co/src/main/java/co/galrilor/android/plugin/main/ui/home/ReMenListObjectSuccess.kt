/*
 * Writes the result's JSON to HttpCache under the request's cache key, skipping the write when the
 * key is empty, then posts ReMenListObjectPost to update the view.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.utils.HttpUtils

import co.galrilor.android.test.login.HttpCache

import com.google.gson.Gson

class ReMenListObjectSuccess(
    val callBack: ReMenListCallBack,
    private val result: Any?
) : () -> Unit {
    override fun invoke() {
        if (callBack.runnable.tc.cKey.isNotEmpty()) {
            HttpCache.writeJsonVal(
                callBack.runnable.tc.cKey,
                Gson().toJson(result)
            )
        }
        // The cache is written before the view task is posted, so it is stored even if the update
        // later throws.
        HttpUtils.post(
            ReMenListObjectPost(
                result,
                this
            )
        )
    }
}
