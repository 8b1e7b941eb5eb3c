/*
 * Runs HTTP requests off the main thread and delivers every callback on the Android main thread,
 * with an optional time-based cache in front. coverCacheHttp builds an MD5 cache key and reads
 * cached JSON through HttpCache. When the entry is still fresh it delivers that entry and skips
 * the network. Otherwise it calls coverHttp, which runs the request on a pool thread through the
 * IHttp binder or exec and parses the response with Gson. Network results are written back to the
 * cache, and all delivery goes through one shared main-looper Handler.
 */
package a.b.c.d.e.http.utils

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.TimeCacheConf
import lib.http.ext.OkExt
import lib.http.ext.exec
import lib.http.ext.pToStr
import android.os.Handler
import android.os.Looper
import co.galrilor.android.commonlib.utils.MD5
import co.galrilor.android.test.login.HttpCache
import co.galrilor.android.test.login.LoginUtil
import com.google.gson.Gson

class HttpUtils {
    companion object {
        @Volatile
        var mHandler: Handler? = null
        /**
         * Creates the main-looper Handler on first read and reuses it afterwards; mHandler is
         * volatile so the assignment is visible across threads.
         */
        val kHander: Handler
            get() {
                if (mHandler == null) {
                    synchronized(HttpUtils::class) {
                        mHandler = Handler(Looper.getMainLooper())
                    }
                }
                return mHandler!!
            }

        /**
         * 线程切换
         */
        fun post(r: () -> Unit) {
            // Queues r on the main thread so callbacks can touch UI state even though responses
            // arrive on pool threads.
            kHander.post(r)
        }

        /** 封装http请求 */
        private inline fun <reified T> coverHttp(
            iHttpBinder: IHttp?,
            bx: BXRequest,
            crossinline onSuccess: (T) -> Unit,
            crossinline onFail: (String) -> Unit,
            crossinline on40000Page: (String) -> Unit
        ) {
            // This try covers only handing the task to the pool; failures inside the task are
            // reported through the callback's own handlers.
            try {
                ThreadPoolUtils.execute {
                    val hbc = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                // A String result is passed through unparsed; any other type goes
                                // through Gson.
                                if (T::class.java == String::class.java) {
                                    post { onSuccess(res as T) }
                                } else {
                                    val o = fromJson<T>(res)
                                    post { onSuccess(o) }
                                }
                            } catch (e: Exception) {
                                post { onFail("数据解析失败，请重试！") }
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            post { onFail(errorString) }
                        }

                        override fun on40000Page(reqObj: String) {
                            post { on40000Page(reqObj) }
                        }
                    }
                    // Without a binder the request runs in-process via exec; otherwise
                    // IHttp.callHttp performs it with the same callback.
                    if (iHttpBinder == null) {
                        bx.exec(hbc)
                    } else {
                        iHttpBinder.callHttp(bx, hbc)
                    }
                }
            } catch (e: Exception) {
                onFail("请求失败，请重试！")
            }
        }

        /** 封装http请求 */
        private inline fun <reified T> coverCacheHttp(
            tc: TimeCacheConf,
            iHttpBinder: IHttp?,
            bx: BXRequest,
            noinline onSuccess: (T) -> Unit,
            crossinline onFail: (String) -> Unit,
            crossinline on40000Page: (String) -> Unit
        ) {
            var rNet = true
            // A tms of -1 disables caching, so the request always goes to the network.
            if (tc.tms != -1L) {
                try {
                    if (tc.cKey.isEmpty()) {
                        // Sorting the parameters makes the same parameters in any order produce
                        // the same key; adding the uid gives each user a separate entry.
                        val m = (bx.paramMap).toSortedMap()
                        if (OkExt.fetchReqFlag(bx.reqFlag, 5)) {
                            m["uid"] = LoginUtil.getCacheValue("User-uid")
                        }
                        tc.cKey = m.pToStr()
                    }
                    tc.cKey = MD5.getMD5(tc.cKey)
                    HttpCache.readJsonVal(tc.cKey) { json, l ->
                        if (json.isNotEmpty()) {
                            val o = fromJson<T>(json)
                            // For example, saved time l=1000, tms=500 and now=1400 give 100 ≥ 0,
                            // so the cached value is delivered and rNet becomes false; at now=1600
                            // the entry is stale.
                            if (l + tc.tms - System.currentTimeMillis() >= 0) {
                                rNet = false
                                post { onSuccess(o) }
                            } else {
                                // With showFirst set, stale data is shown first and the network
                                // request still runs.
                                if (tc.showFirst) post { onSuccess(o) }
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }
            if (rNet) {
                coverHttp<T>(iHttpBinder, bx, {
                    if (tc.cKey.isNotEmpty()) {
                        // Stores the parsed object re-serialised by Gson, not the raw response
                        // text.
                        HttpCache.writeJsonVal(tc.cKey, Gson().toJson(it))
                    }
                    post { onSuccess(it) }
                }, onFail, on40000Page)
            }
        }


        // gson解析Json
        private inline fun <reified T> fromJson(json: String): T {
            val gson = Gson()
            // Gson receives only T's raw class, so the type arguments of a generic T are not
            // available during parsing.
            return gson.fromJson(json, T::class.java)
        }
    }
}
