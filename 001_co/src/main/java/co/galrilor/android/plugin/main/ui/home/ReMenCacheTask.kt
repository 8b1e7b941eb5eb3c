/*
 * Shows an already-parsed BaseStringResult in the home view's popular list for the given bean. A
 * msg of "0" passes the parsed data list to showSucceedReMen, other msg values go to showError
 * with param, and a null value shows a fixed error text. Unlike the cache callback, it does not
 * post itself.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.BaseStringResult
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class ReMenCacheTask(private val value: Any?,
                     private val presenter: HomePresenter,
                     private val bean: HomeSpeciesBean): ()->Unit {
    override fun invoke() {
        // A null value reaches the fixed-text error path, but a non-null value of another type
        // throws ClassCastException here.
        val gson = value as BaseStringResult?
        gson?.run {
            val jobj = JSONObject(Gson().toJson(this))
            val msg = jobj.optString("msg")
            val param = jobj.optString("param")
            if ("0" == msg) {
                val data = jobj.optString("data")
                val remenlist = Gson().fromJson<List<HomeSpeciesBean>>(data, object : TypeToken<List<HomeSpeciesBean>>() {}.type)
                presenter.mHomeView!!.showSucceedReMen(bean, remenlist.toMutableList())
            } else {
                presenter.mHomeView!!.showError(param)
            }
        } ?: presenter.mHomeView!!.showError("请求失败")
    }
}
