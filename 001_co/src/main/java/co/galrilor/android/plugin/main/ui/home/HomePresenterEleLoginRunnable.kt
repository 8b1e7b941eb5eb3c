/*
 * Runs one request and routes each callback outcome to a matching HomePresenter handler. run
 * builds the callback, then sends bx through iHttpBinder when one is present, or through exec
 * otherwise. A success body is parsed into BaseStringResult. Failure, parse errors and the 40000
 * page each reach their own handler through HttpUtils.post.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import com.google.gson.Gson

class HomePresenterEleLoginRunnable(private val iHttpBinder: IHttp?,private val bx: BXRequest,private val homePresenter: HomePresenter,private val bean: HomeSpeciesBean,private val type: String,presenter: HomePresenter) :Runnable {
    override fun run() {
            val o =object :HttpCallBack.Stub(){
            override fun onSuccess(reqObj: String?, res: String) {
                // An exception thrown while parsing is caught below and reported through
                // eleLoginException, so it does not escape the callback.
                try {
                    if(BaseStringResult::class.java==String::class.java){
                        HttpUtils.post { homePresenter.eleLoginString(this, res) }
                        return
                    }
                    val result: BaseStringResult = Gson().fromJson(res,BaseStringResult::class.java)
                    result.let {
                        HttpUtils.post { homePresenter.eleLoginResult(this, it) }
                    }
                }catch (e:Exception){
                    HttpUtils.post { homePresenter.eleLoginException(this, e) }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post { homePresenter.eleLoginFail(this, errorString) }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post { homePresenter.eleLoginRelogin(this, reqObj) }
            }
        }
        // When the binder is null, the request runs directly through exec; otherwise the binder's
        // callHttp receives the same callback object.
        if(iHttpBinder==null)bx.exec(o) else iHttpBinder.callHttp(bx,o)
    }

}
