/*
 * Caches an already-parsed result under the configured key and then posts the matching view
 * update. Unlike the write action, it does no parsing of its own, and it takes the cache settings
 * and the presenter from owner.callback.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.test.login.HttpCache
import com.google.gson.Gson

class H5GameListStoreObjectAction(
    private val owner: H5GameListRemoteResult,
    private val item: Any?,
) : Function0<Unit> {
    override fun invoke() {
        val o = item
        // An empty cache key skips caching, but the posted view update still runs.
        if (owner.callback.tc.cKey.isNotEmpty()) {
            HttpCache.writeJsonVal(owner.callback.tc.cKey, Gson().toJson(o))
        }
        HttpUtils.post {
            // A null item leaves the view untouched.
            val result = o as GameListResult?
            result?.apply {
                if (msg == 0) {
                    // A successful msg with no items closes loading with a fixed message instead
                    // of refreshing the list.
                    if (data == null || data!!.isEmpty()) {
                        owner.callback.presenter.mView.dismissLoading("暂无数据")
                    } else {
                        owner.callback.presenter.mView?.refreshH5GameList(result.data)
                    }
                } else {
                    owner.callback.presenter.mView?.dismissLoading(result.param)
                }
            }
        }
    }
}
