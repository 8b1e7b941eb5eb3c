/*
 * Runs one hot-game-list request through the given IHttp when executed, and does nothing if iHttp
 * is null. The callback parses the JSON reply into GameListResult, then inside HttpUtils.post
 * either refreshes and caches the list, falls back to welcome icons, or dismisses loading. A
 * 40000-page callback starts login instead.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.MainClickEvents
import com.google.gson.Gson

class HotGameListRunnable(private val iHttp: IHttp?, private val bxRequest: BXRequest, private val presenter: HomePresenter) : Runnable  {
    override fun run() {
        iHttp?.callHttp(bxRequest,object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    // Since GameListResult is never String, this always takes the Gson branch, and
                    // malformed JSON throws into the catch below.
                    var result: GameListResult =   if (GameListResult::class.java == String::class.java)  res as GameListResult else Gson().fromJson<GameListResult>(res, GameListResult::class.java)
                    HttpUtils.post {
                        result?.run {
                            // A msg of 0 marks success, and any other value only dismisses loading
                            // with the reply's param.
                            if (msg==0){
                                // Null or empty data counts as no list, so the home view loads its
                                // other welcome icons instead of refreshing.
                                if (data != null && data!!.isNotEmpty()){
                                    presenter?.mHomeView?.refreshGameList(data, true)
                                    //保存游戏列表
                                    HomeCommutils.saveGameList(data)
                                }else{
                                    //获取静态数据
                                    presenter?.mHomeView?.getOtherWelcomeIcon()
                                }
                            }else{
                                presenter?.mHomeView?.dismissLoading(param)
                            }
                        }
                    }

                } catch (e: Exception) {
                    HttpUtils.post {
                        Log.d("errLog",e.message)

                    }
                }
            }
            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {

                }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                     MainClickEvents.startLogin()
                }
            }

        })
    }

}
