/*
 * Like the String-result dismiss, but takes any value; null, empty or malformed text is ignored,
 * and a missing msg counts as 0, so loading stays.
 */
package co.galrilor.android.plugin.main.ui.main

import org.json.JSONObject

internal class LotteryCountValueDismiss(private val presenter: MainPresenter, private val value: Any?) : () -> Unit{
    override fun invoke() {
        val res = value as String?
        if (res.isNullOrEmpty()) return
        try {
            val json = JSONObject(res)
            if(json.optInt("msg")!=0){
                presenter.mView?.dismissLoading(json.optString("param"))
            }
        } catch (e: Exception) {
        }
    }

}
