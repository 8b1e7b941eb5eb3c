/*
 * Turns each outcome of a check-up-info HTTP call into an action object posted through
 * HttpUtils.post. A success body is parsed with Gson into a SignModel. Failures and the 40000-page
 * case each post their own action carrying the raw string.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.me.data.model.SignModel
import com.google.gson.Gson

class CheckUpInfoCallBack(val request: CheckUpInfoRequest): HttpCallBack.Stub() {

    override fun onSuccess(reqObj: String?, res: String) {
        try{
            if (SignModel::class.java == String::class.java) {
                HttpUtils.post(CheckUpInfoSuccessAction(res))
            } else {
                HttpUtils.post(CheckUpInfoSuccessObjectAction(Gson().fromJson<SignModel>(res, SignModel::class.java)!!))
            }
        }catch (e:Exception) {
            // Gson failures and a null parse result (thrown by !!) are both posted as
            // CheckUpInfoErrorAction.
            HttpUtils.post(CheckUpInfoErrorAction(e))
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post(CheckUpInfoFailAction(errorString))
    }

    /**
     * This posts the request string, not a response body.
     */
    override fun on40000Page(reqObj: String) {
        HttpUtils.post(CheckUpInfoPageAction(reqObj))
    }

}
