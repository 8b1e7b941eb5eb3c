/*
 * Runs a BXRequest when executed as a Runnable, through the IHttp binder if one was given and
 * through the exec extension otherwise. Success, failure, caught exceptions and on40000Page each
 * end in a call to HttpUtils.post.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import com.google.gson.Gson

class UploadLotteryCountRunnable(private val iHttpBinder: IHttp?, private val bx: BXRequest, private val presenter: MainPresenter) :
    Runnable {
    override fun run() {
        val callBack = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    //如果泛型是String，作为特例
                    if (String::class.java == String::class.java) {
                        HttpUtils.post {

                        }
                        return
                    }

                    //通过泛型来转换多样实体
                    val data: String = Gson().fromJson(res, String::class.java)

                    HttpUtils.post {
                    }
                } catch (e: Exception) {
                    HttpUtils.post { }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post { }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post { }
            }
        }

        // iHttpBinder is a constructor val, so it cannot change after this null check and the !!
        // below never throws; both paths receive the same callback.
        if (iHttpBinder == null) {
            bx.exec(callBack)
        } else {
            iHttpBinder!!.callHttp(bx, callBack)
        }
    }

}
