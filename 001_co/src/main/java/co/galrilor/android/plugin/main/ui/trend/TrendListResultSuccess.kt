/*
 * Action for a parsed TrendResult: msg 0 with data refreshes the view and caches the data, while
 * any other msg passes res.param to dismissLoadingView.
 */
package co.galrilor.android.plugin.main.ui.trend

import co.galrilor.android.plugin.main.ui.trend.data.model.TrendResult
import co.galrilor.android.plugin.main.utils.JsonFile
import com.google.gson.Gson

internal class TrendListResultSuccess(
    private val callback: TrendListCallback,
    private val res: Any?
) : () -> Unit {
    override fun invoke() {
        val res = res as TrendResult?
        if (res != null) {
            if (res.msg == 0) {
                if (res.data != null) {
                    callback.request.presenter.mView?.refreshTrendList(res.data)
                    val json = Gson().toJson(res.data)
                    // The data is cached as JSON under GET_TREND plus the game id, even when mView
                    // is null, since only the view call is skipped.
                    JsonFile.writeJson(json, JsonFile.GET_TREND + callback.request.gameId)
                }
                return
            } else {
                callback.request.presenter.mView?.dismissLoadingView(res.param)
            }
        }
    }
}
