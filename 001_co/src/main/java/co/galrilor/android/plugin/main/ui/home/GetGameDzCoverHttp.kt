/*
 * Sends one request through the IHttp binder when run, and the reply drives both a cache and the
 * presenter's home view. The JSON body is parsed with Gson into GameListResult. A reply whose msg
 * is 0 with a non-empty data list is saved with the current time through
 * CacheUtils_saveCacheDZGame and then passed to refreshGameDzUI. Any other msg closes the loading
 * state with result.param. A transport failure logs and closes it with the error text, and the
 * 40000-page callback starts login. All follow-up work is handed to HttpUtils.post, and the view
 * is null-checked before each use.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.plugin.main.utils.CacheUtils_saveCacheDZGame
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson

class GetGameDzCoverHttp internal constructor(
    iHttpBinder: IHttp?,
    bxRequest: BXRequest,
    presenter: HomePresenter
) : Runnable {
    /**
     * Kept nullable; run() checks it instead of the constructor.
     */
    private val iHttpBinder: IHttp?
    private val bxRequest: BXRequest
    private val presenter: HomePresenter
    override fun run() {
        // With a null binder nothing is sent and none of the callbacks below ever run.
        iHttpBinder?.callHttp(bxRequest, object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (String::class.java == GameListResult::class.java) {
                        HttpUtils.post {
                            val result =
                                res as GameListResult
                            if (result != null) {
                                if (result.msg == 0) {
                                    if (result.data != null && !result.data!!
                                            .isEmpty()
                                    ) {
                                        CacheUtils_saveCacheDZGame(
                                            System.currentTimeMillis(),
                                            result.data!!
                                        )
                                        // mHomeView is read when the posted block runs, not when
                                        // the request was sent, so this check uses the view's
                                        // state at that moment.
                                        if (presenter.mHomeView != null) {
                                            presenter.mHomeView!!.refreshGameDzUI(result.data)
                                        }
                                    }
                                } else {
                                    if (presenter.mHomeView != null) {
                                        presenter.mHomeView!!.dismissLoading(result.param)
                                    }
                                }
                            }
                        }
                    } else {
                        // A malformed body makes fromJson throw before anything is posted; the
                        // catch below only logs the message, so the view gets neither a refresh
                        // nor dismissLoading.
                        val result: GameListResult = Gson().fromJson(
                            res,
                            GameListResult::class.java
                        )
                        HttpUtils.post {
                            if (result != null) {
                                if (result.msg == 0) {
                                    // With msg 0 but a null or empty list, nothing is cached and
                                    // dismissLoading is not called, so any loading state the view
                                    // shows is left unchanged.
                                    if (result.data != null && !result.data!!.isEmpty()) {
                                        // The cache is written even when mHomeView is null,
                                        // stamped with the time this reply was handled.
                                        CacheUtils_saveCacheDZGame(
                                            System.currentTimeMillis(),
                                            result.data!!
                                        )
                                        if (presenter.mHomeView != null) {
                                            presenter.mHomeView!!.refreshGameDzUI(result.data)
                                        }
                                    }
                                } else {
                                    // result.param is what the view receives to end its loading
                                    // state when msg is non-zero.
                                    if (presenter.mHomeView != null) {
                                        presenter.mHomeView!!.dismissLoading(result.param)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    HttpUtils.post { Log.d("errLog", e.message) }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                // Unlike a non-zero msg, a failed call passes the raw error string to
                // dismissLoading after logging it.
                HttpUtils.post {
                    // 打印错误日志
                    Log.d("errLog", errorString)
                    if (presenter.mHomeView != null) {
                        presenter.mHomeView!!.dismissLoading(errorString)
                    }
                }
            }

            // This reply opens the login flow and leaves the view alone.
            override fun on40000Page(reqObj: String) {
                HttpUtils.post { MainClickEvents.startLogin() }
            }
        })
    }

    init {
        this.iHttpBinder = iHttpBinder
        this.bxRequest = bxRequest
        this.presenter = presenter
    }
}
