/*
 * Loads the lotto list for a LottoContract.View. The constructor looks up an IHttp binder from
 * another RePlugin plugin and registers itself with the view. getLottoListData then runs the
 * request on ThreadPoolUtils, through that binder or through the local exec when no binder was
 * found. The callback parses the reply with Gson and posts each outcome through HttpUtils.post: a
 * fresh list that is also saved by JsonFile, the cached list, a dismissed loading state, or a
 * login start. onDestory drops the binder and the view, so view updates that arrive later are
 * skipped.
 */
package co.galrilor.android.plugin.main.ui.lotto

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.content.Context
import android.util.Log
import co.galrilor.android.plugin.main.http.getLottoListDataReq
import co.galrilor.android.plugin.main.ui.lotto.data.model.LottoListResult
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.qihoo360.replugin.RePlugin

class LottoPresenter(mView: LottoContract.View) : LottoContract.Presenter {

    /**
     * Nullable so onDestory can clear it; every use goes through ?. so callbacks arriving after
     * teardown touch nothing.
     */
    var mView: LottoContract.View?
    private var iHttpBinder: IHttp? = null


    init {
        // When the binder is not found, iHttpBinder stays null and getLottoListData falls back to
        // the in-process exec.
        val binder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (binder != null)
            iHttpBinder = IHttp.Stub.asInterface(binder)
        this.mView = mView
        mView.setPresenter(this)
    }

    override fun getLottoListData(context: Context) {
        // A local val copy is taken so the worker closure keeps the binder seen at call time even
        // if onDestory clears the field, and so Kotlin can smart-cast it for callHttp.
        val iHttpBinder = iHttpBinder
        val bx = getLottoListDataReq()
        try {
            ThreadPoolUtils.execute {
                val httpCallBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            if (LottoListResult::class.java == String::class.java) {
                                HttpUtils.post {
                                    val result: LottoListResult? = res as LottoListResult
                                    if (result != null) {
                                        if (result.msg == 0) {
                                            if (result.data != null && !result.data!!.isEmpty()) {
                                                mView?.refreshLottoList(result.data!!)
                                                val json = com.google.gson.Gson().toJson(result.data)
                                                JsonFile.writeJson(json, JsonFile.GET_CP_LOG)
                                            } else {
                                                mView?.refreshLotttoCacheList()
                                            }
                                        } else {
                                            mView?.dismissLoading(result.param)
                                        }
                                    }
                                }
                            } else {
                                // Parsing runs on the callback's thread before posting; malformed
                                // JSON throws into the catch below, which shows the cached list.
                                val result =
                                        com.google.gson.Gson().fromJson<LottoListResult>(res,
                                                LottoListResult::class.java)
                                HttpUtils.post {
                                    if (result != null) {
                                        // msg 0 marks success: with non-empty data the list is
                                        // shown and saved, with null or empty data the cache is
                                        // shown instead; any other msg passes result.param to
                                        // dismissLoading.
                                        if (result.msg == 0) {
                                            if (result.data != null && !result.data!!.isEmpty()) {
                                                mView?.refreshLottoList(result.data!!)
                                                val json = com.google.gson.Gson().toJson(result.data)
                                                JsonFile.writeJson(json, JsonFile.GET_CP_LOG)
                                            } else {
                                                mView?.refreshLotttoCacheList()
                                            }
                                        } else {
                                            mView?.dismissLoading(result.param)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Parse or view errors are logged and the view falls back to the cached list.
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                                mView?.refreshLotttoCacheList()
                            }
                        }
                    }

                    // Any request failure falls back to the cached list rather than showing an
                    // error.
                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView?.refreshLotttoCacheList()
                        }
                    }

                    // This callback skips the view and starts login, and it still runs after
                    // onDestory because it does not use mView.
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            MainClickEvents.startLogin()
                        }
                    }

                }
                if (iHttpBinder == null) {
                    exec(bx, httpCallBack)
                } else {
                    iHttpBinder.callHttp(bx, httpCallBack)
                }
            }
        } catch (e: Exception) {

        }
    }

    override fun onDestory() {
        // The tag is only removed when a binder exists; requests sent through the local exec are
        // not touched here.
        iHttpBinder?.removeHttpByTag("getKjCpLog")
        iHttpBinder = null
        mView = null
    }

    override fun start() {

    }
}
