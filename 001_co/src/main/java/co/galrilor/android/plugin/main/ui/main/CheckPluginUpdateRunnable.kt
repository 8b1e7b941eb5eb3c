/*
 * Sends bxRequest through the IHttp binder and compares the plugin list in the reply with the
 * versions of the plugins in pluginInfoList. The reply is parsed with Gson into PR, and the
 * comparison runs inside HttpUtils.post. Entries with sdkcode "109" whose package is not
 * installed, or whose integer version is higher than the installed one, are collected and passed
 * to PU_sdp. If iHttpBinder is null, no request is made; onFail and on40000Page post empty blocks.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.ui.main.data.P
import co.galrilor.android.plugin.main.ui.main.data.PR
import co.galrilor.android.plugin.main.utils.PU_sdp
import com.google.gson.Gson
import com.qihoo360.replugin.model.PluginInfo

class CheckPluginUpdateRunnable(val iHttpBinder: IHttp?,val bxRequest: BXRequest, private val pluginInfoList: List<PluginInfo>) :
    Runnable {

    override fun run() {
        iHttpBinder?.callHttp(bxRequest,object: HttpCallBack.Stub(){
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    // A malformed body makes fromJson throw, and the outer catch posts a log of
                    // the exception message.
                    val pr: PR = Gson().fromJson(res, PR::class.java)
                    HttpUtils.post {
                        val data = pr.data
                        if (pr.msg == 0 && data != null && data.isNotEmpty()) {
                            // Maps each installed package name to its version; if a package name
                            // appears twice, the later entry's version is kept.
                            val pluginMap = LinkedHashMap<String,Int>()
                            pluginInfoList.forEach {
                                pluginMap[it.packageName] = it.version
                            }
                            val plugin_arr = ArrayList<P>()
                            data.forEach {
                                if("109" == it.sdkcode){
                                    try {
                                        // A version that is not numeric throws here, and the empty
                                        // catch skips only that entry. For example, installed 5
                                        // and remote "6" is added, while remote "5" is not.
                                        val newPluginVer = it.version.toInt()
                                        val oldPlugin = pluginMap[it.packagename]
                                        if(null == oldPlugin){
                                            plugin_arr.add(it)
                                            // Acts as a continue to the next data entry, so a
                                            // package with no installed version counts as an
                                            // update.
                                            return@forEach
                                        }
                                        if(newPluginVer > oldPlugin){
                                            plugin_arr.add(it)
                                        }
                                    }catch (e:Exception){

                                    }
                                }
                            }
                            if(plugin_arr.size>0){//表示有更新的插件
                                try {
                                    PU_sdp(plugin_arr)
                                }catch (e:Exception){}
                            }
                        }
                    }
                }catch (e:Exception){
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

                }
            }

        })
    }
}
