/*
 * Sends the request bx for the H5 game list and handles the reply. On success the body is parsed
 * into GameListResult and stored in HttpCache under tc.cKey when that key is not empty. The result
 * then goes to the presenter's view, either as a list refresh or as a dismiss-loading message.
 * Failures dismiss loading with the error text, and on40000Page starts login. The request goes
 * through iHttpBinder when one is given, and through exec otherwise, with the same callback in
 * both cases.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils

import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.test.login.HttpCache

import com.google.gson.Gson

import android.util.Log

import lib.http.ext.exec

/**
 * 请求H5游戏列表，缓存并处理请求后的结果
 * */
internal class GameListHttpTask(
    private val iHttpBinder: IHttp?,
    private val bx: BXRequest,
    private val tc: TimeCacheConf,
    private val presenter: HomeMoreDZPresenter,
    outerPresenter: HomeMoreDZPresenter
) : Runnable {
    override fun run() {
        // A Stub is built so the same object can be given both to iHttpBinder.callHttp and to
        // exec.
        val callBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (GameListResult::class.java == String::class.java) {
                        HttpUtils.post {
                            val result: GameListResult = res as GameListResult
                            if (tc.cKey.isNotEmpty()) {
                                HttpCache.writeJsonVal(tc.cKey, Gson().toJson(result))
                            }
                            HttpUtils.post {
                                if (result != null) {
                                    if (result.msg == 0) {
                                        if (result.data != null
                                            && !result.data!!.isEmpty()
                                        ) {
                                            presenter.mView?.refreshH5GameList( result.data)
                                        } else {
                                            presenter.mView.dismissLoading("暂无数据")
                                        }
                                    } else {
                                        presenter.mView?.dismissLoading(result.param)
                                    }
                                }
                            }
                        }
                    } else {
                        // A malformed body makes fromJson throw here, and the catch below handles
                        // it.
                        val result = Gson().fromJson(
                            res,
                            GameListResult::class.java
                        )
                        HttpUtils.post {
                            // An empty cKey skips caching only. The view is still updated.
                            if (tc.cKey.isNotEmpty()) {
                                HttpCache.writeJsonVal(tc.cKey, Gson().toJson(result))
                            }
                            // This update is posted from inside the cache-writing task, so it is
                            // queued only after the write has finished.
                            HttpUtils.post {
                                if (result != null) {
                                    // A non-empty data list refreshes the view. A null or empty
                                    // list dismisses loading with the no-data text. Any msg other
                                    // than 0 shows param instead.
                                    if (result.msg == 0) {
                                        if (result.data != null
                                            && !result.data!!.isEmpty()
                                        ) {
                                            presenter.mView?.refreshH5GameList( result.data)
                                        } else {
                                            presenter.mView.dismissLoading("暂无数据")
                                        }
                                    } else {
                                        presenter.mView?.dismissLoading(result!!.param)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The message is logged under errLog, and the view gets a fixed data-format
                    // error, so the loading state still ends.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                        presenter.mView.dismissLoading("数据格式转换异常！")
                    }
                }
            }

            // The error text is passed unchanged to dismissLoading.
            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    presenter.mView.dismissLoading(errorString)
                }
            }

            // This only starts login. The list and the loading state are not touched here.
            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    MainClickEvents.startLogin()
                }
            }
        }
        // With a null binder, the local exec call sends the request.
        if (iHttpBinder == null) {
            exec(bx, callBack)
        } else {
            iHttpBinder.callHttp(bx, callBack)
        }
    }

}
