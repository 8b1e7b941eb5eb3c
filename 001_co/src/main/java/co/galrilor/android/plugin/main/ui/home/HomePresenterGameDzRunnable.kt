/*
 * Fetches the game list for the home screen, caches it and refreshes the view. run sends bx
 * through iHttpBinder when one is present, or through exec otherwise. A success body is parsed as
 * GameListResult. When msg is 0 and data is non-empty, the list is stored in ACache as JSON, saved
 * with the current time by CacheUtils_saveCacheDZGame and passed to refreshGameDzUI. Any other msg
 * dismisses loading with the result's param, and the 40000 page starts login.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import co.galrilor.android.plugin.main.utils.CacheUtils_saveCacheDZGame
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.tools.ACache
import com.google.gson.Gson

class HomePresenterGameDzRunnable(private val iHttpBinder: IHttp?, private val bx: BXRequest, private val homePresenter: HomePresenter) : Runnable {
    override fun run() {
            val o =object :HttpCallBack.Stub(){
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if(GameListResult::class.java==String::class.java){
                        HttpUtils.post {
                            (res as GameListResult)?.let {
                                if(it.msg==0){
                                    it.data?.let {
                                        if(!it.isNullOrEmpty()){
                                            ACache.get(CommonInit.ctx).put("main-gamedzString", Gson().toJson(it))
                                            CacheUtils_saveCacheDZGame(System.currentTimeMillis(),it)
                                            homePresenter.mHomeView?.refreshGameDzUI(it)
                                        }
                                    }
                                }else{
                                    homePresenter.mHomeView?.dismissLoading(it.param)
                                }
                            }
                        }
                        return
                    }
                    // Gson parses the body here; malformed JSON throws, and the catch below only
                    // logs the message.
                    val result: GameListResult = Gson().fromJson(res,GameListResult::class.java)
                    result.let {
                        HttpUtils.post {
                            // msg 0 means success; null or empty data leaves both caches and the
                            // view untouched, so an empty list is never written.
                            if(it.msg==0){
                                it.data?.let {
                                    if(!it.isNullOrEmpty()){
                                        // Both caches are written before the view refresh, so the
                                        // stored list matches the one shown.
                                        ACache.get(CommonInit.ctx).put("main-gamedzString", Gson().toJson(it))
                                        CacheUtils_saveCacheDZGame(System.currentTimeMillis(),it)
                                        homePresenter.mHomeView?.refreshGameDzUI(it)
                                    }
                                }
                            }else{
                                homePresenter.mHomeView?.dismissLoading(it.param)
                            }
                        }
                    }
                }catch (e:Exception){
                    HttpUtils.post {  Log.d("errLog",e.message) }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post { (errorString as? String)?.let {  } }
            }

            override fun on40000Page(reqObj: String) {
                // reqObj is non-null by type, so the cast always passes and every 40000 page opens
                // login.
                HttpUtils.post { (reqObj as? String)?.let { MainClickEvents.startLogin() } }
            }
        }
        if(iHttpBinder==null)bx.exec(o) else iHttpBinder.callHttp(bx,o)
    }
}
