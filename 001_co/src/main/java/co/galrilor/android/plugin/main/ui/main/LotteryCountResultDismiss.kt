/*
 * Dismisses the view's loading with the JSON param string when res parses and its msg is non-zero;
 * a missing msg reads as 0, and empty or malformed text does nothing.
 */
package co.galrilor.android.plugin.main.ui.main

import org.json.JSONObject

internal class LotteryCountResultDismiss(private val presenter: MainPresenter, private val res: String?) : () -> Unit{
    override fun invoke() {
        val text = res as String
        if (text.isEmpty()) return
        try {
            val json = JSONObject(text)
            if(json.optInt("msg")!=0){
                presenter.mView?.dismissLoading(json.optString("param"))
            }
        } catch (e: Exception) {
        }
    }

}
