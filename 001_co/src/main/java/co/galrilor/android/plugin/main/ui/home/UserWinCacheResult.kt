/*
 * Takes a win-list response, stores it as JSON under the cache key when one is set, and shows it
 * on a posted task. The display rules match the raw-item handler: msg 0 with entries refreshes the
 * home view and saves the list to the win-list file, msg 0 without entries shows the no-data
 * state, and any other msg dismisses loading with the result's param.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.UserWinListResult
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.android.test.login.HttpCache
import com.google.gson.Gson

class UserWinCacheResult(private val res: String,private val tc:TimeCacheConf,private val presenter: HomePresenter):()-> Unit {
    override fun invoke() {
            val result: UserWinListResult? = res as UserWinListResult
            if (tc.cKey.isNotEmpty()) {
                HttpCache.writeJsonVal(tc.cKey,Gson().toJson(result))
            }
            HttpUtils.post {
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
