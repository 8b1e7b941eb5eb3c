/*
 * Sends one request and routes its game-list result to the home view. run builds a callback, then
 * sends the request through the IHttp binder, or through the exec extension when there is no
 * binder. On success the response is parsed with Gson and, if the conf has a cache key, written to
 * HttpCache. A nested block then updates the view: msg 0 with a non-empty list refreshes and saves
 * the list, msg 0 with an empty list calls getOtherWelcomeIcon, and any other msg dismisses
 * loading with the response's param. A 40000 page callback starts login.
 */
package co.galrilor.android.plugin.main.ui.home

import lib.http.BXRequest
import lib.http.HttpCallBack
import lib.http.IHttp
import lib.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.test.login.HttpCache
import com.google.gson.Gson
import lib.http.ext.exec

/**
 * tcInlined is read here only for its cKey. When presenter.mHomeView is null, the result is still
 * cached but no view call is made.
 */
class HotGameCacheTask(private val iHttpBinder: IHttp?,
                       private val bx: BXRequest,
                       private val tcInlined: TimeCacheConf,
                       private val presenter: HomePresenter) : Runnable {
    override fun run() {
        val callBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (GameListResult::class.java == String::class.java) {
                        HttpUtils.post {
                            if (tcInlined.cKey.isNotEmpty()) {
                                HttpCache.writeJsonVal(tcInlined.cKey, res)
                            }
                            HttpUtils.post {
                                val result = res as GameListResult
                                result?.apply {
                                    if (msg == 0) {
                                        if (this@apply.data == null || this@apply.data!!.isEmpty()) {
                                            presenter.mHomeView?.apply {
                                                getOtherWelcomeIcon()
                                            }
                                        } else {
                                            presenter.mHomeView?.refreshGameList(this.data!!, true)
                                            HomeCommutils.saveGameList(this.data!!)
                                        }
                                    } else {
                                        presenter.mHomeView?.apply {
                                            dismissLoading(param)
                                        }
                                    }
                                }
                            }
                        }
                        return
                    }
                    // Gson returns null for an empty body, so result?.apply below does nothing.
                    // Malformed JSON throws instead and ends up in the catch block.
                    val result = Gson().fromJson(res, GameListResult::class.java)
                    HttpUtils.post {
                        // With an empty cKey nothing is cached. Otherwise the parsed object is
                        // serialized again, so the cache holds Gson's form of GameListResult
                        // rather than the raw response text.
                        if (tcInlined.cKey.isNotEmpty()) {
                            HttpCache.writeJsonVal(tcInlined.cKey, Gson().toJson(result))
                        }
                        // This block is handed to HttpUtils.post only from inside the outer block,
                        // so it is queued after the cache write has run.
                        HttpUtils.post {
                            result?.apply {
                                // Only msg 0 counts as success. For example, msg 1 skips the list
                                // entirely and calls dismissLoading with the response's param.
                                if (msg == 0) {
                                    // A null or empty list falls back to getOtherWelcomeIcon and
                                    // leaves the saved list untouched.
                                    if (this@apply.data == null || this@apply.data!!.isEmpty()) {
                                        presenter.mHomeView?.apply {
                                            getOtherWelcomeIcon()
                                        }
                                    } else {
                                        // The view is refreshed before the same list is stored
                                        // with HomeCommutils.saveGameList.
                                        presenter.mHomeView?.refreshGameList(this.data!!, true)
                                        HomeCommutils.saveGameList(this.data!!)
                                    }
                                } else {
                                    presenter.mHomeView?.apply {
                                        dismissLoading(param)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions raised while parsing reach this point and are logged under the
                    // errLog tag.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                    }
                }

            }

            // The posted block is empty, so a failed request neither changes the view nor
            // dismisses loading.
            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    // failures are ignored
                }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    MainClickEvents.startLogin()
                }
            }

        }

        // Both paths use the same callback, so the result handling does not depend on which path
        // sends the request.
        if (iHttpBinder == null) {
            bx.exec(callBack)
        } else {
            iHttpBinder.callHttp(bx, callBack)
        }
    }
}
