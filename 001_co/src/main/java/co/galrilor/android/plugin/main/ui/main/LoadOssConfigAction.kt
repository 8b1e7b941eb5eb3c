/*
 * Fetches the resource version configuration and, on a reply with msg 0 and non-null data, records
 * the "loadResVersion" dirty time and passes the data's string form to presenter.writeVerJson. The
 * request is built and the binder read on the calling thread; the call runs inside a
 * ThreadPoolUtils task, and results reach the presenter only through HttpUtils.post blocks.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.HttpCallBack
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.util.Log
import co.galrilor.android.plugin.main.getOSSUrl
import co.galrilor.android.plugin.main.http.getResVersionReq
import co.galrilor.android.plugin.main.setDirtyTimeCache
import co.galrilor.android.plugin.main.ui.main.data.OssResult
import com.google.gson.Gson

/**
 * 加载Oss配置信息
 *
 * @param presenter MainPresenter
 */
internal class LoadOssConfigAction(private val presenter: MainPresenter) : () -> Unit {
    override fun invoke() {
        // Read once per invoke; a binder attached to the presenter later is not used by this run,
        // which then falls back to request.exec.
        val http = presenter.iHttpBinder
        val request = getResVersionReq(getOSSUrl())
        try {
            ThreadPoolUtils.execute {
                val resCallBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            // True only when OssResult is String itself; in the else branch res is
                            // parsed by Gson in the callback, before anything is posted.
                            if (OssResult::class.java == String::class.java) {
                                HttpUtils.post {
                                    val ossResult = res as OssResult
                                    if (ossResult != null && ossResult.msg == 0 && ossResult.data != null) {
                                        // The timestamp is stored before the version JSON is
                                        // written, so it is set even if writeVerJson throws.
                                        setDirtyTimeCache("loadResVersion", System.currentTimeMillis())
                                        presenter.writeVerJson(ossResult.data.toString())
                                    }
                                }
                            } else {
                                val ossResult: OssResult = Gson().fromJson(res, OssResult::class.java)
                                HttpUtils.post {
                                    if (ossResult != null && ossResult.msg == 0 && ossResult.data != null) {
                                        setDirtyTimeCache("loadResVersion", System.currentTimeMillis())
                                        presenter.writeVerJson(ossResult.data.toString())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Parse failures, such as malformed JSON in the Gson branch, end here
                            // and are only logged under errLog; nothing is written.
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                            }
                        }
                    }

                    // Failures and 40000 pages post empty blocks, so no timestamp or version JSON
                    // is written.
                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                        }
                    }

                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                        }
                    }
                }
                if (http == null) {
                    request.exec(resCallBack)
                } else {
                    http.callHttp(request, resCallBack)
                }
            }
        } catch (e: Exception) {
        }
    }

}
