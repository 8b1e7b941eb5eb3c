/*
 * Applies a parsed win-list result to the home view. If msg is 0 and there are entries, the list
 * is shown and saved as JSON under GET_WINLIST. If msg is 0 and there are none, the empty state is
 * shown. Any other msg dismisses loading with param.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.ui.home.data.model.UserWinListResult
import co.galrilor.android.plugin.main.utils.JsonFile

import com.google.gson.Gson

class UserWinResultCallback(private val callback: UserWinHttpCallBack, private val value: Any?) :
    () -> Unit {
    override fun invoke() {
        (value as UserWinListResult?)?.apply {
            // A null value skips every branch, because the cast result is only used through a safe
            // call.
            if (msg == 0) {
                // A null list and an empty list both lead to the no-wins state.
                if (data == null || data!!.isEmpty())
                    callback.request.presenter.mHomeView?.refreshNotWinDataState()
                else {
                    callback.request.presenter.mHomeView?.refreshUserWin(data)
                    //缓存中奖列表
                    JsonFile.writeJson(Gson().toJson(data), JsonFile.GET_WINLIST)
                }
            } else {
                callback.request.presenter.mHomeView?.dismissLoading(param)
            }
        }
    }

}
