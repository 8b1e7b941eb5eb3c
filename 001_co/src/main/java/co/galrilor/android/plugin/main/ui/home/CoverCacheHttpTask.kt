/*
 * Runs one system-notice HTTP request and routes its outcome to the home view that the presenter
 * holds. run builds a callback stub, then sends bx either through the binder, when one is given,
 * or through exec. On success the reply becomes a SysNoticeResult. One posted step caches it in
 * HttpCache under tc.cKey, and a second posted step updates the view and saves the notice list as
 * JSON. A failure, or any exception while handling the reply, makes the view load its cached
 * notices and then ask for other notices; on40000Page opens the login screen.
 */
package co.galrilor.android.plugin.main.ui.home

import android.util.Log
import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.TimeCacheConf
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.SysNoticeResult
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.test.login.HttpCache
import com.google.gson.Gson

/**
 * 请求系统消息，写入缓存后在界面上刷新
 */
internal class CoverCacheHttpTask(
    private val iHttpBinder: IHttp?,
    private val bx: BXRequest,
    private val tc: TimeCacheConf,
    private val presenter: HomePresenter,
    mHomeContract: HomePresenter
) : Runnable {
    override fun run() {
        val callback = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    // The check compares the result class with String and picks one of two paths:
                    // use the reply as the result object directly, or decode it from JSON first.
                    if (SysNoticeResult::class.java == String::class.java) {
                        //1.如果是String的情况下，直接走缓存，然后再执行请求的回调
                        HttpUtils.post {
                            // In this branch the raw reply is cast straight to the result, with no
                            // JSON decoding.
                            val result = res as SysNoticeResult
                            if (tc.cKey.isNotEmpty()) {
                                HttpCache.writeJsonVal(tc.cKey, Gson().toJson(result))
                            }
                            HttpUtils.post {
                                if (null != result) {
                                    if (result.msg == 0) {
                                        if (result.data == null || result.data!!.isEmpty()) {
                                            presenter.mHomeView?.refreshNotSysNoticeDataState()
                                            presenter.mHomeView?.getOtherSysNotice()
                                        } else {
                                            presenter.mHomeView?.refreshSysNotice(result.data)
                                            JsonFile.writeJson(
                                                Gson().toJson(result.data),
                                                JsonFile.GET_SYSNOTICE
                                            )
                                        }
                                    } else {
                                        //结果是！=0。
                                        presenter.mHomeView?.dismissLoading(result.param)
                                        presenter.mHomeView?.getOtherSysNotice()
                                    }
                                }
                            }
                        }
                        return
                    } else {
                        //否则，就是默认的数据类型的
                        //如果是默认类型，就需要先decode一下再执行回调
                        //2.将结果在工作线程中解析为对应的数据,然后再让下一步在ui线程中执行
                        val result = Gson().fromJson(res, SysNoticeResult::class.java)
                            ?: throw IllegalStateException("empty response")
                        // The parse above runs on the calling thread, and a null parse throws so
                        // that the catch below falls back to cache. Only after parsing are the
                        // cache write and the view update posted.
                        HttpUtils.post {
                            // An empty cKey means this request has no cache slot, so nothing is
                            // written to HttpCache.
                            if (tc.cKey.isNotEmpty()) {
                                HttpCache.writeJsonVal(
                                    tc.cKey,
                                    Gson().toJson(result)
                                )
                            }
                            // The view update is posted from inside the cache-write step, so it is
                            // not queued until that write has run.
                            HttpUtils.post {
                                if (null != result) {
                                    // With msg 0, a null or empty list shows the empty state and
                                    // moves on to other notices, while a non-empty list is shown
                                    // and saved as JSON under GET_SYSNOTICE. Any other msg passes
                                    // param to dismissLoading.
                                    if (result.msg == 0) {
                                        if (result.data == null || result.data!!.isEmpty()) {
                                            presenter.mHomeView?.refreshNotSysNoticeDataState()
                                            presenter.mHomeView?.getOtherSysNotice()
                                        } else {
                                            presenter.mHomeView?.refreshSysNotice(result.data)
                                            JsonFile.writeJson(
                                                Gson().toJson(result.data),
                                                JsonFile.GET_SYSNOTICE
                                            )
                                        }
                                    } else {
                                        //结果是！=0。
                                        presenter.mHomeView?.dismissLoading(result.param)
                                        presenter.mHomeView?.getOtherSysNotice()
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the parse or cast above lands here, and the view falls
                    // back to its cached notices and still requests other notices.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                        presenter.mHomeView?.loadSysNoticeCache()
                        presenter.mHomeView?.getOtherSysNotice()
                    }
                }
            }

            // This is the same fallback as the catch block: cached notices first, then other
            // notices.
            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    presenter.mHomeView?.loadSysNoticeCache()
                    presenter.mHomeView?.getOtherSysNotice()
                }
            }

            // This reply only starts the login flow; no cache write or notice update happens.
            override fun on40000Page(reqObj: String) {
                HttpUtils.post { MainClickEvents.startLogin() }
            }
        }
        // One callback serves both paths, so result handling is the same whichever one sends the
        // request.
        if (iHttpBinder == null) {
            /* 发起请求 */
            exec(bx, callback)
        } else {
            iHttpBinder.callHttp(bx, callback)
        }
    }

}
