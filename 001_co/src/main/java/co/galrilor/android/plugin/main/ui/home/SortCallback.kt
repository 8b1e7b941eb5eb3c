/*
 * Handles the reply to a sort request made by SortRequestTask by decoding it into a SortResult and
 * updating the view of that task's presenter. A msg of 0 with non-empty data refreshes the sort
 * UI, and a non-zero msg dismisses loading with param. The 40000 reply starts login through
 * MainClickEvents. View calls use ?. so nothing happens when mHomeView is null.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.home.data.model.SortResult
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson

class SortCallback(private val outer: SortRequestTask) :
    HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            if (SortResult::class.java.equals(String::class.java)) {
                HttpUtils.post {
                    val it = res as SortResult
                    if (it != null) {
                        if (it.msg == 0) {
                            // A zero msg with null or empty data leaves the view untouched, so no
                            // refresh happens.
                            if (it.data != null && it.data?.isNotEmpty()!!) {
                                outer.presenter.mHomeView?.refreshHomeSortUI(it.data!!)
                            }
                        } else {
                            outer.presenter.mHomeView?.dismissLoading(it.param)
                        }
                    }
                }
            } else {
                val it: SortResult =
                    Gson().fromJson(res, SortResult::class.java)
                HttpUtils.post {
                    if (it != null) {
                        if (it.msg == 0) {
                            if (it.data != null && it.data?.isNotEmpty()!!) {
                                outer.presenter.mHomeView?.refreshHomeSortUI(it.data!!)
                            }
                        } else {
                            outer.presenter.mHomeView?.dismissLoading(it.param)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Parse errors are only logged: the view gets no update and dismissLoading is not
            // called.
            HttpUtils.post {
                Log.d("errLog", e.message)
            }
        }
    }

    /**
     * The posted block is empty, so transport failures change nothing on screen.
     */
    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post {
        }
    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post { MainClickEvents.startLogin() }
    }
}
