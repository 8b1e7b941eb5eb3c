/*
 * Fetches a game's trend list over HTTP on a worker thread and hands the parsed result to a view.
 * The constructor looks up a plugin HTTP binder through RePlugin and registers itself with the
 * view. getTrendList then sends the request through that binder when one was found, or runs it
 * locally otherwise. The callbacks parse the JSON reply and, on the posted thread, either refresh
 * the view and cache the data to a file, or pass an error text to dismissLoading. onDestory drops
 * the binder and the view, so callbacks that arrive later reach a null view and do nothing.
 */
package co.galrilor.android.plugin.main.ui.trend

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.content.Context
import android.util.Log
import co.galrilor.android.plugin.main.http.getTrendListReq
import co.galrilor.android.plugin.main.ui.trend.data.model.TrendResult
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

class TrendItemPresenter(view: TrendContract.TrendView) : TrendContract.TrendPresenter {

    /**
     * Nullable so onDestory can release the view; every callback reaches it through ?. so late
     * results are dropped.
     */
    private var mView : TrendContract.TrendView? = view
    /**
     * Stays null when fetchBinder returns nothing, which makes getTrendList take the local exec
     * path.
     */
    private var iHttpBinder: IHttp? = null

    init {
        val locBinder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (locBinder != null)
            iHttpBinder = IHttp.Stub.asInterface(locBinder)
        mView?.setPresenter(this)
    }

    override fun getTrendList(context: Context, gameId: String) {
        // HttpUtils.run makes HttpUtils the receiver of this block, which is where the post calls
        // come from.
        HttpUtils.run {
            // Read once, so an onDestory that nulls the field mid-request does not change which
            // path this request takes.
            val mHttp = iHttpBinder

            val getTrendListReq = getTrendListReq(gameId)
            try {
                ThreadPoolUtils.execute {
                    val httpCallBack = object: HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try{
                                val result : TrendResult? = if (TrendResult::class.java == String::class.java) {
                                    res as Any as TrendResult?
                                } else {
                                    Gson().fromJson(res, TrendResult::class.java) as TrendResult?
                                }

                                // Results are handled on the thread HttpUtils posts to
                                post {
                                    result?.run {
                                        // A msg of 0 takes the success branch; any other value
                                        // shows this.param through dismissLoading.
                                        if (this.msg == 0){
                                            data?.apply {
                                                mView?.refreshTrendList(data!!)
                                                // Cached under GET_TREND plus the gameId, so each
                                                // game gets its own entry; for example, gameId "7"
                                                // gives the key GET_TREND + "7".
                                                JsonFile.writeJson(Gson().toJson(data!!), JsonFile.GET_TREND + gameId)
                                            }
                                        }else {
                                            mView?.dismissLoading(this.param)
                                        }

                                    }
                                }
                            }catch (e: Exception){
                                // A parse failure thrown by Gson is logged and reported to the
                                // view with a fixed message.
                                post {
                                    Log.d("errLog", e.message)
                                    mView?.dismissLoading("数据格式转换异常！")
                                }
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            post {
                                mView?.dismissLoading(errorString)
                            }
                        }

                        override fun on40000Page(reqObj: String) {
                            post {
                                // This callback opens the login flow instead of showing an error.
                                MainClickEvents.startLogin()
                            }
                        }
                    }

                    // Both paths get the same callback, so the result handling is identical either
                    // way.
                    if(mHttp == null){
                        getTrendListReq.exec(httpCallBack)
                    }else{
                        mHttp.callHttp(getTrendListReq, httpCallBack)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestory() {
        // Only the binder is asked to cancel by tag, so requests sent through the local exec path
        // are not affected here.
        iHttpBinder?.removeHttpByTag("getTrenlistData")
        iHttpBinder = null
        mView = null
    }

    override fun start() {
    }
}
