/*
 * Turns a parsed BaseStringResult into a home-view update. When msg is "0", the data field is
 * decoded into HomeSpeciesBean items and shown; otherwise param is shown as the error.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.BaseStringResult

import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean

import com.google.gson.Gson

import org.json.JSONObject

class ReMenListObjectPost(
    private val result: Any?,
    private val success: ReMenListObjectSuccess
) : () -> Unit {
    override fun invoke() {
        // mHomeView must be non-null on every path here, because !! throws otherwise.
        if (result == null) {
            success.callBack.runnable.presenter.mHomeView!!.showError("请求失败")
        } else {
            result as BaseStringResult
            // The result goes back through Gson into a JSONObject so fields can be read by name,
            // and optString gives an empty string for missing keys.
            val json = Gson().toJson(result)
            val jsonObject = JSONObject(json)
            val msg = jsonObject.optString("msg")
            val param = jsonObject.optString("param")
            // "0" means the request succeeded

            if (("0" == msg)) {
                // optString gives the text of a data array, which Gson parses again; an array of
                // two objects becomes a two-item list.
                val json = jsonObject.optString("data")
                val list = Gson()
                    .fromJson<List<HomeSpeciesBean>>(
                        json,
                        ReMenListTypeToken().type
                    )
                // The list is shown together with the bean this request was made for.
                success.callBack.runnable.presenter.mHomeView!!
                    .showSucceedReMen(success.callBack.runnable.bean, list.toMutableList())
            } else {
                success.callBack.runnable.presenter.mHomeView!!.showError(param)
            }
        }
    }
}
