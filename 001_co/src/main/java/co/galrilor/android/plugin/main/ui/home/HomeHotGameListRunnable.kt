/*
 * Sends a hot game list request and routes its response to the home view. run builds one HTTP
 * callback and sends the request through either the bound IHttp or the exec extension. On success
 * the JSON becomes a GameListResult, is written to HttpCache under the conf's cKey, and then a
 * second posted block updates the view. Failures are swallowed, and a 40000-page response starts
 * login.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.TimeCacheConf
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.test.login.HttpCache
import com.google.gson.Gson

/**
 * conf supplies the cache key and presenter supplies the view; mHomeView may be null, so every
 * view call here is null-safe.
 */
class HomeHotGameListRunnable(
    val httpBinder: IHttp?,
    val request: BXRequest,
    val conf: TimeCacheConf,
    val presenter: HomePresenter
) : Runnable {

    override fun run() {
        val callback = object : HttpCallBack.Stub() {

            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (GameListResult::class.java == String::class.java) {
                        HttpUtils.post {
                            val item = res as GameListResult
                            if (conf.cKey.isNotEmpty())
                                HttpCache.writeJsonVal(
                                    conf.cKey,
                                    Gson().toJson(item)
                                )
                            HttpUtils.post {
                                item?.let {
                                    when (it.msg) {
                                        0 -> it.data?.let {
                                            if (it.isNotEmpty())
                                                presenter.mHomeView?.refreshHotGameList(it)
                                        }
                                        else -> presenter.mHomeView?.dismissLoading(item.param)
                                    }
                                }
                            }
                        }
                    } else {
                        // Parses the raw JSON with Gson; malformed JSON throws JsonSyntaxException
                        // and falls to the catch below.
                        fun fromJson(res: String): GameListResult {
                            return Gson().fromJson(res, GameListResult::class.java)
                        }


                        val item = fromJson(res)!!
                        // Parsing happens on the callback's thread. The cache write and the view
                        // update are each queued through HttpUtils.post, and the inner post is
                        // only queued once the write has finished.
                        HttpUtils.post {
                            if (conf.cKey.isNotEmpty())
                                HttpCache.writeJsonVal(
                                    conf.cKey,
                                    Gson().toJson(item)
                                )
                            HttpUtils.post {
                                item?.let {
                                    // A msg of 0 means success: a non-empty data list refreshes
                                    // the hot list, and an empty or null one changes nothing. Any
                                    // other msg dismisses loading with the result's param.
                                    when (it.msg) {
                                        0 -> it.data?.let {
                                            if (it.isNotEmpty())
                                                presenter.mHomeView?.refreshHotGameList(it)

                                        }
                                        else -> presenter.mHomeView?.dismissLoading(item.param)


                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure is only logged, and the view is left as it was.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                    }
                }

            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    //静默失败
                }
            }


            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    MainClickEvents.startLogin()
                }
            }
        }

        // Without a bound IHttp the request runs through the exec extension; both paths use the
        // same callback.
        if (httpBinder == null) {
            request.exec(callback)
        } else {
            httpBinder.callHttp(request, callback)
        }
    }
}
