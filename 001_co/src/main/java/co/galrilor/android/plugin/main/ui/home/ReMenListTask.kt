/*
 * Runs one list request through the supplied IHttp binder and routes the reply to the presenter's
 * view. run() issues the call. On success, the callback turns the body into a BaseStringResult and
 * reads its msg, param and data fields. It then either hands the decoded HomeSpeciesBean list,
 * together with the bean the task was built for, to showSucceedReMen, or reports an error.
 * Transport failures and parse exceptions end in showError with a fixed message, and the 40000
 * reply opens the user plugin's login screen; every view update goes through HttpUtils.post.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.utils.HttpUtils
import android.content.Context
import android.content.Intent
import android.util.Log
import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import org.json.JSONObject

//热门列表
class ReMenListTask(
    private val httpBinder: IHttp?,
    private val bxRequest: BXRequest,
    private val presenter: HomePresenter,
    private val bean: HomeSpeciesBean,
    presenter1: HomePresenter
) : Runnable {

    override fun run() {
        // If httpBinder is null the safe call skips the request, and no success or error ever
        // reaches the view.
        httpBinder?.callHttp(bxRequest, object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    // The first branch treats res as already being a BaseStringResult; the else
                    // branch, taken whenever the class check fails, parses the text with Gson.
                    if (BaseStringResult::class.java.equals(String::class.java)) {
                        HttpUtils.post {
                            val it = res as BaseStringResult
                            if (it != null) {
                                // The result is serialized back with Gson and reopened as a
                                // JSONObject so fields can be read by name; optString gives text
                                // for a number and an empty string for a missing key, so an absent
                                // msg counts as failure.
                                val json = Gson().toJson(it)
                                val mainbject = JSONObject(json)
                                val code = mainbject.optString("msg")
                                val param = mainbject.optString("param")
                                if ("0" == code) {
                                    val optJsonList = mainbject.optString("data")
                                    val remenlist: List<HomeSpeciesBean> =
                                        Gson().fromJson(optJsonList, HomeSpeciesListToken().type)
                                    // The !! on mHomeView requires the view to still be set when
                                    // the posted block runs.
                                    presenter.mHomeView!!.showSucceedReMen(bean, remenlist.toMutableList())
                                } else {
                                    presenter.mHomeView!!.showError(param)
                                }
                            } else {
                                presenter.mHomeView!!.showError("请求失败")
                            }
                        }
                    } else {
                        val it: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java)
                        HttpUtils.post {
                            if (it != null) {
                                val json = Gson().toJson(it)
                                val mainbject = JSONObject(json)
                                val code = mainbject.optString("msg")
                                val param = mainbject.optString("param")
                                // msg acts as the status: "0" means success, and anything else
                                // passes param to showError as the message.
                                if ("0" == code) {
                                    // optString on an array value returns its JSON text, so data
                                    // [{...},{...}] becomes a two-element list for
                                    // showSucceedReMen.
                                    val optJsonList = mainbject.optString("data")
                                    val remenlist: List<HomeSpeciesBean> =
                                        Gson().fromJson(optJsonList, HomeSpeciesListToken().type)
                                    presenter.mHomeView!!.showSucceedReMen(bean, remenlist.toMutableList())
                                } else {
                                    presenter.mHomeView!!.showError(param)
                                }
                            } else {
                                presenter.mHomeView!!.showError("请求失败")
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions thrown while this callback parses the reply are logged under
                    // errLog and shown as the generic request-failed message.
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                        presenter.mHomeView!!.showError("请求失败")
                    }
                }
            }

            // errorString is ignored; every transport failure shows the same generic message.
            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    presenter.mHomeView!!.showError("请求失败")
                }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    // Starts the user plugin's LoginActivity through RePlugin, using the shared
                    // CommonInit context and an empty Intent.
                    RePlugin.startActivity(
                        (CommonInit.ctx) as Context?, Intent(),
                        "co.galrilor.android.plugin.user",
                        "com.galrilor.android.plugin.user.login.LoginActivity"
                    )
                }
            }
        })
    }
}
