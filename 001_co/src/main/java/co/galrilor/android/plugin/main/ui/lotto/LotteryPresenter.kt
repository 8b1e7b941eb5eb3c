/*
 * Loads lottery draw history one page at a time for a tag and keeps overlapping or repeated page
 * requests from being sent. getHistoryLotteryData marks a request as in flight and records its
 * page. It then sends the request on a worker thread, through the HTTP binder fetched from another
 * plugin in init, or in this plugin when no binder was found. Every callback posts its result back
 * through HttpUtils.post and clears the in-flight flag there. The failure paths also restore the
 * previous page so that page can be requested again, and onDestory drops the binder and the view.
 */
package co.galrilor.android.plugin.main.ui.lotto

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.util.Log
import co.galrilor.android.plugin.main.http.getHistoryLotteryDataReq
import co.galrilor.android.plugin.main.ui.lotto.data.model.LottoItemResult
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

/**
 * The constructor registers this presenter with the given view through setPresenter, so the view
 * is linked to it as soon as it is built.
 */
class LotteryPresenter(mLotteryView: LottoContract.LotteryView) : LottoContract.LotteryPresenter {
    private val TAG = "LotteryPresenter"
    private var mView:LottoContract.LotteryView?=null;
    /**
     * This is false from the moment a request starts until one of its callbacks posts back, and
     * any call made while it is false is refused with notMoreData.
     */
    private var mRequestFinished = true
    /**
     * Example: after page 2 has been requested, a second call for page 2 is refused while a call
     * for page 3 goes ahead. Page 0 is never refused this way.
     */
    private var mLastRequestPage: Int = 0
    private var iHttpBinder: IHttp?=null
    init {
        // 跨插件获取http插件中的binder
        val fb = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        // When the binder cannot be fetched, iHttpBinder stays null and every request runs through
        // exec inside this plugin.
        if (null != fb) iHttpBinder = IHttp.Stub.asInterface(fb)

        mView = mLotteryView
        mView!!.setPresenter(this)
    }

    override fun getHistoryLotteryData(currentTag: String, page: Int) {
        if (!mRequestFinished) {
            Log.e(TAG, "Request is in processing")
            mView?.notMoreData()
            return
        }

        if (mLastRequestPage == page && page != 0) {
            Log.e(TAG, "request same page:$page,this maybe repeat!")
            mView?.notMoreData()

            return
        }

        mRequestFinished = false
        // previousPage is kept so the failure paths can roll back. A successful page is not rolled
        // back, so it cannot be asked for again unless it is page 0.
        val previousPage = mLastRequestPage
        mLastRequestPage = page

        // The binder is copied into a local so the Runnable uses the one present at call time,
        // even if onDestory clears the field first.
        val binder = iHttpBinder
        val request = getHistoryLotteryDataReq(currentTag, "" + page)
        try {
            ThreadPoolUtils.execute(Runnable {
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            val clazz: Class<*> = LottoItemResult::class.java
                            val  result: LottoItemResult
                            if(clazz == String::class.java){
                                result = res as LottoItemResult
                            }else{
                                // Malformed JSON makes fromJson throw, and the catch below resets
                                // the request state without notifying the view.
                                result = Gson().fromJson(res, LottoItemResult::class.java)

                            }
                            HttpUtils.post {
                                mRequestFinished = true
                                if (result != null) {
                                    // For any msg other than 0, result.param is passed to
                                    // dismissLoading and no paging callback runs.
                                    if (result.msg == 0) {
                                        if (result.data != null && !result.data.isEmpty()) {
                                            mView?.refreshHistoryLotteryView(result.data)
                                            // Only the first page is cached, in a file whose name
                                            // is GET_LOTTERY followed by the tag, so each tag has
                                            // its own cache.
                                            if (page == 0) {
                                                //首页保存数据
                                                JsonFile.writeJson(
                                                    Gson().toJson(result.data),
                                                    JsonFile.GET_LOTTERY + currentTag
                                                )
                                            }
                                            mView?.loadMore()
                                        } else {
                                            // When the first page comes back empty, the view is
                                            // told to fall back to its cached data before paging
                                            // stops.
                                            if (page == 0)
                                                mView?.loadCacheDatas()
                                            mView?.notMoreData()
                                        }
                                    } else {
                                        mView?.dismissLoading(result.param)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                                mRequestFinished = true
                                mLastRequestPage = previousPage
                            }
                        }
                    }

                    // A failed request leaves the view untouched. It only frees the presenter and
                    // restores the page so the same page can be retried.
                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mRequestFinished = true
                            mLastRequestPage = previousPage
                        }
                    }

                    // This callback frees the presenter and opens login, but unlike the failure
                    // paths it does not restore the previous page.
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            mRequestFinished = true
                            MainClickEvents.startLogin()
                        }
                    }
                }
                // 没有取到binder时直接在本插件内执行请求
                if (binder == null) {
                    request.exec(callBack)
                } else {
                    binder.callHttp(request, callBack)
                }
            })
        } catch (e: Exception) {
            mRequestFinished = true
            mLastRequestPage = previousPage
        }
    }

    override fun onDestory() {
        // Pending requests tagged "getKjCpLog" are removed from the binder. With mView null
        // afterwards, callbacks that still arrive reach no view.
        iHttpBinder?.removeHttpByTag("getKjCpLog")
        iHttpBinder=null
        mView=null
    }

    override fun getHotGameList() {
    }

    override fun start() {
    }
}
