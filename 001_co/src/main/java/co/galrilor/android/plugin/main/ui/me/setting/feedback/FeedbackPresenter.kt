/*
 * Submits user feedback over HTTP and reports the result to a feedback view. On construction it
 * asks RePlugin for an IHttp binder from another plugin and registers itself with the view. Each
 * submission builds a request and, on a pool thread, sends it through that binder or, without one,
 * through the local exec helper. Replies are parsed into FeedbackModel and view updates are posted
 * through HttpUtils.post.
 */
package co.galrilor.android.plugin.main.ui.me.setting.feedback

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.util.Log
import co.galrilor.android.plugin.main.http.submitedFeedBackReq
import co.galrilor.android.plugin.main.ui.me.setting.feedback.model.FeedbackModel
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin

class FeedbackPresenter(private var mView: FeedbackContract.View? = null) : FeedbackContract.Presenter {

    private var iHttpBinder: IHttp? = null

    /**
     * When the plugin returns no binder the field stays null, so submissions take the local exec
     * path.
     */
    init {
        val pluginHttpBinder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (pluginHttpBinder != null) {
            iHttpBinder = IHttp.Stub.asInterface(pluginHttpBinder)
        }

    }

    /**
     * Runs after the binder lookup above, because init blocks execute in declaration order.
     */
    init {
        mView?.setPresenter(this)
    }

    override fun submitedFeedBack(content: String, type: String, title: String, contact: String) {
        // 提交反馈
        val iHttpBinder = this.iHttpBinder
        var request = submitedFeedBackReq(content, type, title, contact)
        try {
            ThreadPoolUtils.execute(Runnable {
                val feedBackHttpCallBack = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            if (FeedbackModel::class == String::class) {
                                HttpUtils.post {
                                    val model = res as FeedbackModel
                                    if (model.msg == 0) {
                                        mView?.submiteResultOk()
                                    } else {
                                        mView?.showError(model.param)
                                    }
                                }
                            } else {
                                val model: FeedbackModel = Gson().fromJson(res, FeedbackModel::class.java)
                                HttpUtils.post {
                                    // A msg of 0 counts as success; any other value shows param as
                                    // the error text.
                                    if (model.msg == 0) {
                                        mView?.submiteResultOk()
                                    } else {
                                        mView?.showError(model.param)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Parse or view errors are only logged, so the view gets no error
                            // state for them.
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                            }
                        }

                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post {
                            mView?.showError(errorString)
                        }
                    }

                    // This case sends the user to login instead of showing an error.
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post {
                            MainClickEvents.startLogin()
                        }
                    }

                }

                if (iHttpBinder == null) {
                    exec(request, feedBackHttpCallBack)
                } else {
                    iHttpBinder.callHttp(request, feedBackHttpCallBack)
                }
            })
        } catch (e: Exception) {
        }
    }

    override fun onDestory() {
        iHttpBinder?.removeHttpByTag("getFeedback")
        iHttpBinder = null
        // With mView null, the safe calls in callbacks that arrive later do nothing.
        mView = null
    }

    override fun start() {
    }


}
