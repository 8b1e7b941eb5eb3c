/*
 * Loads a page of the user's event records and passes the outcome to a view. The constructor looks
 * up an HTTP binder from another plugin once. requestRecodeUI then builds the request and sends it
 * on a pool thread, either through that binder or, if none was found, through the local exec
 * extension. Each callback result reaches the view through HttpUtils.post. onDestory cancels
 * tagged requests and drops the view, so callbacks that arrive later reach no view.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.content.Intent
import android.util.Log
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import lib.http.ext.exec
import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.plugin.main.http.getGetMyEventListRequest
import co.galrilor.android.plugin.main.ui.home.HomeContract
import co.galrilor.android.plugin.main.ui.home.data.model.RecodeResult
import co.galrilor.tools.ACache
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

class RequestRecodePresenter(
    private var mView: HomeContract.RequestRecodeView? = null
): HomeContract.RequestRecodePresenter {

    private val aCache: ACache by lazy{ ACache.get(CommonInit.ctx) }
    /**
     * Stays null when the plugin binder is not available, which selects the local exec path.
     */
    private var iHttpBinder: IHttp?= null

    /**
     * Runs once per presenter, so the binder lookup is not repeated for later requests before the
     * view is given this presenter.
     */
    init {
        val iBinder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (iBinder != null) {
            iHttpBinder = IHttp.Stub.asInterface(iBinder)
        }
        mView?.setPresenter(this)
    }
    override fun requestRecodeUI(pageId: String, state: String, eType: String) {

        // Copied into a local val so the null check further down smart-casts it for the direct
        // callHttp call.
        val iHttpBinder = iHttpBinder
        val request = getGetMyEventListRequest(state, pageId, eType, "1")
        try {
            ThreadPoolUtils.execute {
                val callBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            if (RecodeResult::class.java == String::class.java) {
                                HttpUtils.post {
                                    val result = res as RecodeResult

                                    val msg = result.msg
                                    // A msg of 0 means success, and a success with null data
                                    // updates nothing; any other msg sends param to the failure
                                    // UI.
                                    if (msg == 0) {
                                        if (result.data != null) {
                                            mView?.resfreshRecodeUI(result.data!!)
                                        }
                                    } else {
                                        val param = result.param
                                        mView?.resfreshFailureUI(param)
                                    }
                                }
                            } else {
                                // Parses the raw JSON response on the callback thread; a parse
                                // exception lands in the catch below and shows a fixed
                                // conversion-error message.
                                val res2 = Gson().fromJson(res, RecodeResult::class.java)
                                HttpUtils.post {
                                    val msg = res2.msg
                                    if (msg == 0) {
                                        if (res2.data != null) {
                                            mView?.resfreshRecodeUI(res2.data!!)
                                        }
                                    } else {
                                        val param = res2.param
                                        mView?.resfreshFailureUI(param)
                                    }
                                }
                            }

                        } catch (ex: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", ex.message)
                                mView?.resfreshFailureUI("数据格式转换异常！")
                            }
                        }

                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView?.resfreshFailureUI(errorString)
                        }
                    }

                    // Opens the login activity of the user plugin through RePlugin instead of
                    // updating the view.
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            RePlugin.startActivity(
                                CommonInit.ctx, Intent(),
                                "co.galrilor.android.plugin.user",
                                "com.galrilor.android.plugin.user.login.LoginActivity"
                            )
                        }
                    }


                }
                if (iHttpBinder == null) {
                    request.exec(callBack)
                } else {
                    iHttpBinder.callHttp(request, callBack)
                }
            }
        }catch (e: Exception){
            // Only failures while submitting the task reach this catch; errors inside the task
            // itself are not reported here.
            mView?.resfreshFailureUI("请求失败，请重试！")
        }

    }


    override fun start() {

    }
    override fun onDestory() {
        // Cancels requests tagged getGameEventList while the binder reference is still held,
        // before it is cleared.
        iHttpBinder?.removeHttpByTag("getGameEventList")
        iHttpBinder = null
        mView = null
    }
}
