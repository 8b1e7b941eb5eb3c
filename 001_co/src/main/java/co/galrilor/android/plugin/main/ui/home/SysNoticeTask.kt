/*
 * Requests the system notice list through the IHttp binder when run and sends the outcome to the
 * HomePresenter's view through HttpUtils.post. A msg of 0 with notices shows them and stores them
 * as JSON under JsonFile.GET_SYSNOTICE, while a msg of 0 with none marks the empty state. A
 * nonzero msg dismisses loading. A failed call, or an exception while decoding the reply, loads
 * the notice cache instead. Every callback outcome except the 40000 page, which opens login, ends
 * by calling getOtherSysNotice.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.home.data.model.SysNoticeResult
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson

class SysNoticeTask(
    private val iHttpBinder: IHttp?,
    private val bxRequest: BXRequest,
    private val presenter: HomePresenter,
    presenter2: HomePresenter
) :
    Runnable {
    override fun run() {
        // With a null binder nothing is requested and getOtherSysNotice is never reached.
        iHttpBinder?.callHttp(bxRequest, object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                // Covers the Gson parse below, so malformed JSON lands in the catch and is treated
                // like a failed call.
                try {
                    SysNoticeResult::class.java.run {
                        // A String result type gets the raw response, anything else is parsed from JSON
                        if (this == String::class.java) {
                            @Suppress("UNCHECKED_CAST")
                            HttpUtils.post {
                                presenter.run {
                                    (res as SysNoticeResult).run {
                                        if (msg == 0) {
                                            if (data.isNullOrEmpty()) {
                                                mHomeView?.refreshNotSysNoticeDataState()
                                                mHomeView?.getOtherSysNotice()
                                            } else {
                                                mHomeView?.refreshSysNotice(data!!)
                                                JsonFile.writeJson(
                                                    Gson().toJson(data),
                                                    JsonFile.GET_SYSNOTICE
                                                )
                                            }
                                        } else {
                                            mHomeView?.dismissLoading(param)
                                            mHomeView?.getOtherSysNotice()
                                        }
                                    }
                                }
                            }
                        } else {
                            // Parsing happens before posting, so a parse error is caught here and
                            // the posted block only reads the finished result.
                            val result: SysNoticeResult = Gson().fromJson(res, this)
                            HttpUtils.post {
                                presenter.run {
                                    result.run {
                                        if (msg == 0) {
                                            // Null and empty lists are handled alike: the view
                                            // shows its no-notice state and no JSON is written,
                                            // leaving whatever was stored before.
                                            if (data.isNullOrEmpty()) {
                                                mHomeView?.refreshNotSysNoticeDataState()
                                                mHomeView?.getOtherSysNotice()
                                            } else {
                                                mHomeView?.refreshSysNotice(data!!)
                                                // Only a non-empty list is serialised back to JSON
                                                // and written under the GET_SYSNOTICE key of
                                                // JsonFile.
                                                JsonFile.writeJson(
                                                    Gson().toJson(data),
                                                    JsonFile.GET_SYSNOTICE
                                                )
                                            }
                                        } else {
                                            // A nonzero msg passes param from the result to
                                            // dismissLoading, and the cache is not loaded on this
                                            // path.
                                            mHomeView?.dismissLoading(param)
                                            mHomeView?.getOtherSysNotice()
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Reached when decoding fails, and the view falls back to its cached notices,
                    // the same as a failed request.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                        presenter.run {
                            mHomeView?.loadSysNoticeCache()
                            mHomeView?.getOtherSysNotice()
                        }
                    }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    presenter.run {
                        mHomeView?.loadSysNoticeCache()
                        mHomeView?.getOtherSysNotice()
                    }
                }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    MainClickEvents.startLogin()
                }
            }
        })
    }
}
