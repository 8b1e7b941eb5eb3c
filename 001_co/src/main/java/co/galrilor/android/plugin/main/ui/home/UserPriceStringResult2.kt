/*
 * Deferred action that reads a raw reply string. With msg "0", the price goes to refreshUserPrice
 * through the callback's task presenter. Otherwise, a non-empty param, or the fixed message for a
 * blank or "error"-containing reply, goes to dismissLoading.
 */
package co.galrilor.android.plugin.main.ui.home

import android.text.TextUtils
import org.json.JSONObject

class UserPriceStringResult2(private val callback: UserPriceCallback2, private val res: String) : Function0<Unit> {
    override fun invoke() {
        val s = res
        if (!TextUtils.isEmpty(s) && !s.contains("error")) {
            // Only blank or "error"-containing text is filtered out before this step, so any other
            // malformed reply makes JSONObject throw out of invoke.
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
