/*
 * Handles the raw-string path of the win-list response with the same rules as the parsed path. The
 * string is cast to the result model. Then msg 0 with entries refreshes the view and caches the
 * list, msg 0 with no entries shows the empty state, and any other msg dismisses loading.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.ui.home.data.model.UserWinListResult
import co.galrilor.android.plugin.main.utils.JsonFile

import com.google.gson.Gson

class UserWinStringCallback(private val callback: UserWinHttpCallBack, private val res: String) :
    () -> Unit {
    override fun invoke() {
        val result = res as UserWinListResult
        result?.apply {
            if (msg == 0) {
                // A null or empty list goes to the no-wins state, never to an empty refresh.
                if (data == null || data!!.isEmpty())
                    callback.request.presenter.mHomeView?.refreshNotWinDataState()
                else {
                    callback.request.presenter.mHomeView?.refreshUserWin(data)
                    //缓存中奖列表
                    JsonFile.writeJson(Gson().toJson(data), JsonFile.GET_WINLIST)
                }
            } else {
                // Any msg other than 0 only closes the loading indicator, passing param along.
                callback.request.presenter.mHomeView?.dismissLoading(param)
            }
        }
    }

}
