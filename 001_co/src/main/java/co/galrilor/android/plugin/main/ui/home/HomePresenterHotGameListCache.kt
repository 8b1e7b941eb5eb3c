/*
 * Takes a cached hot game list, given its save time and JSON value, and decides whether to show it
 * and whether to clear the caller's rNet flag. A fresh entry clears rNet and is shown. An expired
 * entry is shown only when tc.showFirst is set, and rNet keeps its value.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class HomePresenterHotGameListCache(private val tc: TimeCacheConf, private val rNet: Ref.BooleanRef, private val homePresenter: HomePresenter) :(Long, String) -> Unit {
    override fun invoke(time: Long, value: String) {
        // An empty value means nothing is cached, so the view is not updated and rNet keeps its
        // value.
        if(value.length>0){
            val result: GameListResult = Gson().fromJson(value,GameListResult::class.java)
            result.let {
                // The entry stays fresh until time plus tc.tms has passed. Saved at 1000 with tms
                // 500, a check at 1400 gives 100, so it is still valid; a check at 1600 gives
                // -100, so it has expired.
                if((time+tc.tms-System.currentTimeMillis())>=0){//缓存有效
                    rNet.element=false
                   HttpUtils.post {
                       if(it.msg==0){
                           it.data?.let {
                               if(!it.isNullOrEmpty()){
                                homePresenter.mHomeView?.refreshHotGameList(it)
                               }
                           }
                       }else{
                           homePresenter.mHomeView?.dismissLoading(it.param)
                       }
                   }

                }else if(tc.showFirst){//显示缓存
                   HttpUtils.post {
                       if(it.msg==0){
                           it.data?. let {
                               if(!it.isNullOrEmpty()){
                                homePresenter.mHomeView?.refreshHotGameList(it)
                               }
                           }

                       }else{
                           homePresenter.mHomeView?.dismissLoading(it.param)
                       }
                   }

                }
            }

        }
    }
}
