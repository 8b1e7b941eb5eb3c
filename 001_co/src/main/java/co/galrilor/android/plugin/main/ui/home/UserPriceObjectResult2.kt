/*
 * Deferred action that reads a stored value as a price reply. With msg "0", the price string goes
 * to refreshUserPrice on the presenter reached through the callback's task. Otherwise, a non-empty
 * param or the fixed failure message goes to dismissLoading.
 */
package co.galrilor.android.plugin.main.ui.home

import android.text.TextUtils
import org.json.JSONObject

class UserPriceObjectResult2(private val callback: UserPriceCallback2, private val value: Any?) : Function0<Unit> {
    override fun invoke() {
        // The value must be a String or null; null counts as blank and shows the fixed failure
        // message.
        val s = value as String?
        if (!TextUtils.isEmpty(s) && !s!!.contains("error")) {
            val json = JSONObject(s)
            if (json.optString("msg") == "0") {
                val data = json.optJSONObject("data")
                val userPrice = data.optString("price")
                callback.task.presenter.mHomeView?.refreshUserPrice(userPrice)
            } else {
                val s1 = json.optString("param")
                if (s1.isNotEmpty()) {
                    callback.task.presenter.mHomeView?.dismissLoading(s1)
                }
            }
        } else {
            callback.task.presenter.mHomeView?.dismissLoading("刷新金额失败")
        }
    }
}
