/*
 * Runs one sort request and turns its response into home-screen updates. The request goes through
 * the injected IHttp or, when that is null, the exec helper, with an anonymous callback. On
 * success the body becomes a SortResult. The result is cached as JSON under conf.cKey, then posted
 * to the presenter's home view. A failed request does nothing visible. The 40000-page case opens
 * the login screen.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.TimeCacheConf
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.home.data.model.SortResult
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.test.login.HttpCache
import com.google.gson.Gson

/**
 * When http is null, the exec helper sends the request instead.
 */
class SortCacheTask(
    private val http: IHttp?,
    private val request: BXRequest,
    private val conf: TimeCacheConf,
    private val presenter: HomePresenter
) : Runnable {
    override fun run() {
        val callBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (SortResult::class.java == String::class.java) {
                        HttpUtils.post {
                            val result: SortResult = res as SortResult
                            if (conf.cKey.isNotEmpty()) {
                                HttpCache.writeJsonVal(conf.cKey, Gson().toJson(result))
                            }
                            HttpUtils.post {
                                if (result != null) {
                                    if (result.msg == 0) {
                                        if (result.data != null && !result.data!!.isEmpty()) {
                                            presenter.mHomeView?.refreshHomeSortUI(result.data)
                                        }
                                    } else {
                                        presenter.mHomeView?.dismissLoading(result.param)
                                    }
                                }
                            }
                        }
                    } else {
                        // A malformed body makes Gson throw here, so control jumps to the catch
                        // below and nothing is cached or shown.
                        val result: SortResult = Gson().fromJson(
                            res,
                            SortResult::class.java
                        )
                        HttpUtils.post {
                            // The re-serialized result is cached only when a key is set; an empty
                            // key skips caching, but the UI update still runs.
                            if (conf.cKey.isNotEmpty()) {
                                HttpCache.writeJsonVal(conf.cKey, Gson().toJson(result))
                            }
                            // This post is issued from inside the cache-write block, so the UI
                            // update is queued only after the cache write has run.
                            HttpUtils.post {
                                if (result != null) {
                                    // msg 0 with a non-empty data list refreshes the sort UI, msg
                                    // 0 with null or empty data changes nothing, and any other msg
                                    // dismisses loading with result.param.
                                    if (result.msg == 0) {
                                        if (result.data != null && !result.data!!.isEmpty()) {
                                            presenter.mHomeView?.refreshHomeSortUI(result.data)
                                        }
                                    } else {
                                        presenter.mHomeView?.dismissLoading(result.param)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions are only logged under the errLog tag; the view gets no update.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                    }

                }
            }

            // A failure posts an empty block, so the UI is left as it is.
            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                }
            }

            // A 40000-page response opens the login screen through MainClickEvents.
            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    MainClickEvents.startLogin()
                }
            }

        }
        // The same callback serves both paths, so the outcome handling does not depend on which
        // transport is used.
        http?.callHttp(request, callBack) ?: exec(request, callBack)
    }
}
