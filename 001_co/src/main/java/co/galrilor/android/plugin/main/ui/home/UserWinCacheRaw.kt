/*
 * Applies a win-list result: it is first saved as JSON under the cache key when one is set, then
 * shown on a posted task. msg 0 with a non-empty list refreshes the home view and writes the list
 * to the win-list file, an empty list shows the no-data state, and any other msg dismisses loading
 * with the result's param.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.UserWinListResult
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.android.test.login.HttpCache
import com.google.gson.Gson

class UserWinCacheRaw(private val item: Any?,private val tc: TimeCacheConf,private val presenter: HomePresenter):()-> Unit {
    override fun invoke() {
        if (tc.cKey.isNotEmpty()) {
            HttpCache.writeJsonVal(tc.cKey,Gson().toJson(item))
        }
        HttpUtils.post {
            // A null item shows nothing.
            val result: UserWinListResult? = item as UserWinListResult?
            if (result != null) {
                when (result.msg) {
                    0 ->  if (result.data != null && result.data?.isNotEmpty() == true) {
                        presenter.mHomeView?.refreshUserWin(result.data!!)
                        JsonFile.writeJson(Gson().toJson(result.data!!), JsonFile.GET_WINLIST)
                    } else {
                        presenter.mHomeView?.refreshNotWinDataState()
                    }
                    else -> presenter.mHomeView?.dismissLoading(result.param)
                }
            }
        }
    }
}
