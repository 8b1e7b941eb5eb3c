/*
 * Handles the network reply to the welcome-icon request and reads the cache config and presenter
 * from the WelcomeIconCacheRunnable that owns it. A successful body is parsed into
 * SysBannerResult. A posted task then stores the result as JSON under tc.cKey and posts a second
 * task to update the view. Exceptions are only logged, failures post an empty task, and a 40000
 * page starts login.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.home.data.model.SysBannerResult
import co.galrilor.android.test.login.HttpCache
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson

class WelcomeIconCallBack(runnable: WelcomeIconCacheRunnable) : HttpCallBack.Stub() {

    private val runnable = runnable

    override fun onSuccess(reqObj: String?, res: String) {
        try {
            if (SysBannerResult::class.java == String::class.java) {
                HttpUtils.post {
                    val cons = res as SysBannerResult
                    if (runnable.tc.cKey.length > 0) {
                        HttpCache.writeJsonVal(runnable.tc.cKey, Gson().toJson(cons))
                    }
                    HttpUtils.post {
                        cons?.let {
                            if (it.msg == 0) {
                                if (it.data != null) {
                                    runnable.presenter.mHomeView?.refreshWelcomeIcon(it.data!!)
                                }
                            } else {
                                runnable.presenter.mHomeView?.dismissLoading(it.param)
                            }
                        }
                    }
                }
            } else {
                // If parsing throws, the catch below only logs the error, so the cache keeps its
                // old value and the view is not touched.
                val cons = Gson().fromJson(res, SysBannerResult::class.java)
                HttpUtils.post {
                    // An empty cKey turns off the cache write; the view is still updated.
                    if (runnable.tc.cKey.length > 0) {
                        // The parsed object is serialized again, not the raw body, so the cache
                        // holds only the fields of SysBannerResult, which is what
                        // WelcomeIconCacheHandler reads back.
                        HttpCache.writeJsonVal(runnable.tc.cKey, Gson().toJson(cons))
                    }
                    // Because the view update is posted from inside the write task, the cache
                    // write runs before the view update.
                    HttpUtils.post {
                        cons?.let {
                            if (it.msg == 0) {
                                if (it.data != null) {
                                    runnable.presenter.mHomeView?.refreshWelcomeIcon(it.data!!)
                                }
                            } else {
                                runnable.presenter.mHomeView?.dismissLoading(it.param)
                            }
                        }
                    }
                }
            }

        } catch (e: Exception) {
            HttpUtils.post {
                Log.d("errLog", e.message)
            }
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        // failures are not reported to the view
        HttpUtils.post {
        }
    }

    override fun on40000Page(reqObj: String) {
        // The request object is ignored; every 40000 page opens login.
        HttpUtils.post {
            MainClickEvents.startLogin()
        }
    }

}
