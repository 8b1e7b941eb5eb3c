/*
 * Receives a cached response as a timestamp plus a JSON string and decides whether to show it in
 * the home view's popular list for the given bean. The rNet BooleanRef is shared with the caller
 * and is set to false only when the cache is still within its lifetime, so the caller can read the
 * result after invoke. A stale cache is shown only when tc.showFirst is set. Both branches post
 * the same view logic through HttpUtils.post.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ReMenCacheCallback(private val tc: TimeCacheConf,
                         private val rNet: Ref.BooleanRef,
                         private val presenter: HomePresenter,
                         private val bean: HomeSpeciesBean): (Long, String)->Unit {
    override fun invoke(l: Long, json: String) {
        // An empty JSON string does nothing: rNet keeps its value and no view method is called.
        if (json.isNotEmpty()) {
            val result: BaseStringResult? = Gson().fromJson(json, BaseStringResult::class.java)
            // l is the cache time and tc.tms its lifetime in milliseconds. For example, l=1000 and
            // tms=500 stays fresh until currentTimeMillis passes 1500, and equality still counts
            // as fresh.
            if (l + tc.tms - System.currentTimeMillis() >= 0) {
                rNet.element = false
                HttpUtils.post {
                    result?.run {
                        // Re-serialising and reading through JSONObject yields msg, param and data
                        // as strings. A missing msg never equals "0", so it takes the showError
                        // path.
                        val jobj = JSONObject(Gson().toJson(this))
                        val msg = jobj.optString("msg")
                        val param = jobj.optString("param")
                        if ("0" == msg) {
                            val data = jobj.optString("data")
                            // data is parsed as a JSON array of HomeSpeciesBean via TypeToken,
                            // then copied into a mutable list for the view.
                            val remenlist = Gson().fromJson<List<HomeSpeciesBean>>(
                                data,
                                object : TypeToken<List<HomeSpeciesBean>>() {
                                }.type
                            )
                            presenter.mHomeView!!.showSucceedReMen(bean, remenlist.toMutableList())
                        } else {
                            presenter.mHomeView!!.showError(param)
                        }
                    } ?: presenter.mHomeView!!.showError("请求失败")
                }
            } else if (tc.showFirst) {
                HttpUtils.post {
                    result?.run {
                        val jobj = JSONObject(Gson().toJson(this))
                        val msg = jobj.optString("msg")
                        val param = jobj.optString("param")
                        if ("0" == msg) {
                            val data = jobj.optString("data")
                            val remenlist = Gson().fromJson<List<HomeSpeciesBean>>(
                                data,
                                object : TypeToken<List<HomeSpeciesBean>>() {
                                }.type
                            )
                            presenter.mHomeView!!.showSucceedReMen(bean, remenlist.toMutableList())
                        } else {
                            presenter.mHomeView!!.showError(param)
                        }
                    } ?: presenter.mHomeView!!.showError("请求失败")
                }
            }
        }
    }
}
