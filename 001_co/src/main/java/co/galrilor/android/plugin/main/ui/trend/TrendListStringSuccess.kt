/*
 * Action for a raw string body that casts the string to TrendResult and then follows the same msg
 * and data branches as TrendListResultSuccess.
 */
package co.galrilor.android.plugin.main.ui.trend

import co.galrilor.android.plugin.main.ui.trend.data.model.TrendResult
import co.galrilor.android.plugin.main.utils.JsonFile
import com.google.gson.Gson

internal class TrendListStringSuccess(
    private val callback: TrendListCallback,
    private val res: String
) : () -> Unit {
    override fun invoke() {
        val res = res as TrendResult
        if (res != null) {
            if (res.msg == 0) {
                if (res.data != null) {
                    callback.request.presenter.mView?.refreshTrendList(res.data)
                    val json = Gson().toJson(res.data)
                    // The data is written under the same GET_TREND plus game id key as the parsed
                    // path uses.
                    JsonFile.writeJson(json, JsonFile.GET_TREND + callback.request.gameId)
                }
                return
            } else {
                callback.request.presenter.mView?.dismissLoadingView(res.param)
            }
        }
    }

}
