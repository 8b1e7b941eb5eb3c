/*
 * Parses a network response, caches it under the configured key and then posts the view update.
 * Its settings and presenter come from owner.callback.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.test.login.HttpCache
import com.google.gson.Gson

class H5GameListCacheWriteAction(
    private val owner: H5GameListRemoteResult,
    private val res: String?,
) : Function0<Unit> {
    override fun invoke() {
        // A null res makes Gson return null, so the method returns without caching or updating the
        // view. Malformed JSON throws out of invoke.
        val result: GameListResult = Gson().fromJson(res, GameListResult::class.java) ?: return
        res.apply {
            // An empty cache key skips the write, but the view is still updated.
            if (owner.callback.tc.cKey.isNotEmpty()) {
                // The parsed object is serialised again, so the cache holds Gson's form of
                // GameListResult rather than the raw body.
                HttpCache.writeJsonVal(owner.callback.tc.cKey, Gson().toJson(result))
            }
            // The view update is posted only after the cache write has finished.
            HttpUtils.post {
                result.apply {
                    if (msg == 0) {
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
}
