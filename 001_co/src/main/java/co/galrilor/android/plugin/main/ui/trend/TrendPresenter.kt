/*
 * Presenter for the trend screen that runs HTTP requests on a thread pool and passes parsed
 * results back to the view through HttpUtils.post. The HTTP binder is fetched from RePlugin at
 * construction; when it is missing, requests run through the exec extension instead. Hot game list
 * and log info requests each build an HttpCallBack whose success, failure and login-required
 * branches post their work to the view. After onDestory clears mView, pending callbacks reach the
 * view only through safe calls, so they do nothing.
 */
package co.galrilor.android.plugin.main.ui.trend

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.content.Context
import android.util.Log
import co.galrilor.android.plugin.main.http.getCplogInfoReq
import co.galrilor.android.plugin.main.http.getHotGameListRequest
import co.galrilor.android.plugin.main.http.getTrendListReq
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.plugin.main.ui.trend.data.model.CpLogInfoList
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

class TrendPresenter(view: TrendContract.View) : TrendContract.Presenter {

    var mView: TrendContract.View? = view

    private var iHttpBinder: IHttp? = null

    init {
        // fetchBinder can return null, and let then skips the assignment; iHttpBinder stays null
        // and each request falls back to exec.
        RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")?.let {
            iHttpBinder = IHttp.Stub.asInterface(it)
        }
        // The presenter registers itself with its view while it is being constructed.
        mView?.setPresenter(this)
    }

    override fun getCPLogInfo() {

    }

    override fun getTrendList(context: Context, gameId: String) {
        try {
            // The trend request is handed to TrendListRequest along with this presenter, and any
            // exception thrown while scheduling it is swallowed.
            ThreadPoolUtils.execute(TrendListRequest(iHttpBinder, getTrendListReq(gameId), this, gameId))
        } catch (e: Exception) {

        }
    }

    override fun getHotGameList() {
        // The binder is copied into a local so the runnable uses the value read when this method
        // was called.
        val iHttp = this.iHttpBinder
        var hotGameListRequest = getHotGameListRequest()
        try {
            ThreadPoolUtils.execute(Runnable {
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            // The class comparison is false for GameListResult, so the response
                            // string is always parsed with Gson.
                            var allLotteryInfoList = if (GameListResult::class.java == String::class.java) {
                                res as GameListResult
                            } else {
                                Gson().fromJson(res, GameListResult::class.java)
                            }
                            // Parsing happens on the worker thread, and only the view updates are
                            // posted.
                            HttpUtils.post {
                                if (allLotteryInfoList != null) {
                                    // msg 0 with non-null data refreshes the list, and msg 0 with
                                    // null data does nothing. Any other msg, for example 1, hides
                                    // the loading view and passes param as its text.
                                    if(allLotteryInfoList.msg==0){
                                        if (allLotteryInfoList.data != null) {
                                            mView?.refreshGameList(allLotteryInfoList.data!!)
                                        }
                                    }else{
                                        mView?.dismissLoadingView(allLotteryInfoList.param )
                                    }

                                }
                            }
                        } catch (e: Exception) {
                            // A parse failure is only logged, so the view is not told about it.
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                            }
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                        }
                    }

                    // A login-required response opens the login flow instead of updating the view.
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            MainClickEvents.startLogin()
                        }
                    }
                }
                // With no binder, the request is executed in-process with the same callback.
                if (iHttp == null) {
                    hotGameListRequest.exec(callBack)
                } else {
                    iHttp.callHttp(hotGameListRequest, callBack)
                }
            })
        } catch (e: Exception) {

        }
    }

    override fun getCplogInfo(tag: String) {
        val iHttp = this.iHttpBinder
        var cplogInfoReq = getCplogInfoReq(tag)
        try {
            ThreadPoolUtils.execute(Runnable {
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            // The same class comparison is false here, so CpLogInfoList is always
                            // parsed by Gson.
                            var cpLogInfoList = if (CpLogInfoList::class.java == String::class.java) {
                                res as CpLogInfoList
                            } else {
                                Gson().fromJson(res, CpLogInfoList::class.java)
                            }
                            HttpUtils.post {
                                if (cpLogInfoList != null) {
                                    if(cpLogInfoList.msg==0){
                                        // Unlike the game list, data is passed on without a null
                                        // check once msg is 0.
                                        mView?.refreshTimeCount(cpLogInfoList.data)
                                    }else{
                                        mView?.dismissLoadingView(cpLogInfoList.param )
                                    }
                                }else{
                                    // A null parse result, such as Gson returns for an empty body,
                                    // shows a fixed failure message.
                                    mView?.dismissLoadingView( "数据加载失败！")
                                }
                            }
                        } catch (e: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                            }
                        }
                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                        }
                    }

                    // On a login-required response the login flow starts, the same as for the hot
                    // game list.
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            MainClickEvents.startLogin()
                        }
                    }
                }
                // As with the hot game list, the request falls back to exec when the binder is
                // absent.
                if (iHttp == null) {
                    cplogInfoReq.exec(callBack)
                } else {
                    iHttp.callHttp(cplogInfoReq, callBack)
                }
            })
        } catch (e: Exception) {

        }
    }

    override fun start() {

    }

    override fun onDestory() {
        // Clearing mView turns every later mView?. call in pending callbacks into a no-op.
        mView = null
    }
}
