/*
 * Loads the user's horse-race (赛马) records and hands them to a BettingSmContract.View. The
 * constructor looks up the IHttp binder exported by the http plugin and registers itself with the
 * view. getSmRecord builds the request on the caller's thread and hands the work to
 * ThreadPoolUtils, which sends it through that binder or, if the binder is absent, through the
 * exec extension. Both paths share the same reply handling: the body is read as BaseStringResult,
 * re-mapped to SmRecordBean and turned into a success or error call on the view inside
 * HttpUtils.post. onDestory cancels tagged requests and drops the binder, so later loads fall back
 * to exec.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.bean.BaseStringResult
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import co.galrilor.android.plugin.main.http.getSmRecordReq
import co.galrilor.android.plugin.main.ui.me.data.model.SmRecordBean
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.test.login.LoginUtil
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

/**
 * 赛马记录presenter
 */
class SmRecordPresenter(val mView: BettingSmContract.View) : BettingSmContract.Presenter {
    /**
     * iHttp binder
     */
    private var iHttpBinder: IHttp? = null

    /**
     * When fetchBinder returns null, iHttpBinder stays null and getSmRecord sends every request
     * through exec instead of the binder.
     */
    init {
        // 实例化binder
        var iBinder: IBinder? = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        iBinder?.let {
            iHttpBinder = IHttp.Stub.asInterface(iBinder)
        }
        // Registers this presenter with the view as soon as it is built, so the view can call
        // getSmRecord without further setup.
        mView.setSmRecordPresenter(this)
    }

    /**
     * 获取赛马记录
     *
     */
    override fun getSmRecord(horserace_id: String, limit: String, next: String, status: String, lasttime: String) {
        // When the user is not logged in, this returns without calling the view at all, so neither
        // a success nor an error is shown.
        if (!LoginUtil.isLogin()) {
            return
        }
        // Copies the binder into a local so the runnable keeps using the one seen here, even if
        // onDestory clears the field before the runnable runs.
        val http = iHttpBinder
        // The request is built on the calling thread, and all five arguments pass to
        // getSmRecordReq unchanged.
        val request = getSmRecordReq(horserace_id, limit, next, status, lasttime)
        // This catch covers exceptions thrown while handing the runnable to
        // ThreadPoolUtils.execute; parse failures inside the callbacks are handled by their own
        // catch blocks.
        try {
            ThreadPoolUtils.execute(Runnable {
                if (http == null) {
                    request.exec(object : HttpCallBack.Stub() {

                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                if (BaseStringResult::class.java == String::class.java) {
                                    val info = res
                                    HttpUtils.post {
                                        (info as BaseStringResult)?.let {
                                            val response: SmRecordBean = Gson().fromJson(
                                                    Gson().toJson(it).toString(),
                                                    SmRecordBean::class.java
                                            )
                                            Log.e("SKY4", "response.msg:" + response.msg)
                                            if (response.msg == 0)
                                                mView.showSucceedSmRecord(response)
                                            else {
                                                if (TextUtils.isEmpty(response.param))
                                                    mView.showErroSmRecord("请求错误!")
                                                else
                                                    mView.showErroSmRecord(response.param)
                                            }
                                        } ?: mView.showErroSmRecord("请求失败!")
                                    }
                                } else {
                                    // Parses the raw body; Gson returns null for an empty body,
                                    // and the ?: below reports that as 请求失败!.
                                    val info: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java)
                                    HttpUtils.post {
                                        info?.let {
                                            // Serializes the BaseStringResult back to JSON and
                                            // reads it as SmRecordBean, so only fields whose JSON
                                            // names match carry over. Example: msg 0 calls
                                            // showSucceedSmRecord; msg 1 with an empty param shows
                                            // 请求错误!, and msg 1 with param "x" shows x.
                                            val response: SmRecordBean = Gson().fromJson(
                                                    Gson().toJson(it).toString(),
                                                    SmRecordBean::class.java
                                            )
                                            Log.e("SKY4", "response.msg:" + response.msg)
                                            if (response.msg == 0)
                                                mView.showSucceedSmRecord(response)
                                            else {
                                                if (TextUtils.isEmpty(response.param))
                                                    mView.showErroSmRecord("请求错误!")
                                                else
                                                    mView.showErroSmRecord(response.param)
                                            }
                                        }?:mView.showErroSmRecord("请求失败!")
                                    }
                                }
                            } catch (e: Exception) {
                                // Any exception from parsing, including malformed JSON, is logged
                                // with its message and reported to the view as 请求失败!.
                                HttpUtils.post {
                                    Log.d("errLog", e.message)
                                    mView.showErroSmRecord("请求失败!")
                                }
                            }
                        }

                        // Transport failures ignore errorString and show the fixed 请求失败! text.
                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post {
                                mView.showErroSmRecord("请求失败!")
                            }
                        }

                        // A login-timeout reply shows 登录超时 and then calls
                        // MainClickEvents.startLogin.
                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post {
                                mView.showErroSmRecord("登录超时")
                                MainClickEvents.startLogin()
                            }
                        }
                    })
                } else {
                    // On the binder path, the same callbacks as the exec path above are passed to
                    // callHttp, with identical parsing, error texts and login-timeout handling.
                    http.callHttp(request, object : HttpCallBack.Stub() {
                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post {
                                mView.showErroSmRecord("登录超时")
                                MainClickEvents.startLogin()
                            }
                        }

                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                if (BaseStringResult::class.java == String::class.java) {
                                    val info = res
                                    HttpUtils.post {
                                        (info as BaseStringResult)?.let {
                                            val response: SmRecordBean = Gson().fromJson(
                                                    Gson().toJson(it).toString(),
                                                    SmRecordBean::class.java
                                            )
                                            Log.e("SKY4", "response.msg:" + response.msg)
                                            if (response.msg == 0)
                                                mView.showSucceedSmRecord(response)
                                            else {
                                                if (TextUtils.isEmpty(response.param))
                                                    mView.showErroSmRecord("请求错误!")
                                                else
                                                    mView.showErroSmRecord(response.param)
                                            }
                                        }?:mView.showErroSmRecord("请求失败!")
                                    }
                                } else {
                                    val info: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java)
                                    HttpUtils.post {
                                        // This uses the same conversion and msg check as the exec
                                        // branch: msg 0 succeeds, otherwise param or 请求错误! is
                                        // shown, and a null parse shows 请求失败!.
                                        info?.let {
                                            val response: SmRecordBean = Gson().fromJson(
                                                    Gson().toJson(it).toString(),
                                                    SmRecordBean::class.java
                                            )
                                            Log.e("SKY4", "response.msg:" + response.msg)
                                            if (response.msg == 0)
                                                mView.showSucceedSmRecord(response)
                                            else {
                                                if (TextUtils.isEmpty(response.param))
                                                    mView.showErroSmRecord("请求错误!")
                                                else
                                                    mView.showErroSmRecord(response.param)
                                            }
                                        }?:mView.showErroSmRecord("请求失败!")
                                    }
                                }
                            } catch (e: Exception) {
                                HttpUtils.post {
                                    Log.d("errLog", e.message)
                                    mView.showErroSmRecord("请求失败!")
                                }
                            }
                        }

                        // As on the exec path, the error text from the binder is not passed on to
                        // the view.
                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post {
                                mView.showErroSmRecord("请求失败!")
                            }
                        }
                    })
                }
            })
        } catch (e: Exception) {
            mView.showErroSmRecord("请求失败!")
        }
    }

    /**
     * 移除请求
     *
     */
    override fun onDestory() {
        // Cancels requests tagged getSaimaUserBetList through the binder; without a binder nothing
        // is cancelled, and requests sent through exec are not touched here.
        iHttpBinder?.removeHttpByTag("getSaimaUserBetList")
        // Clearing the field makes any later getSmRecord call fall back to exec, while runnables
        // already queued keep their own copy.
        iHttpBinder = null
    }

    /**
     * Left empty: loading starts only from getSmRecord.
     */
    override fun start() {
    }
}
