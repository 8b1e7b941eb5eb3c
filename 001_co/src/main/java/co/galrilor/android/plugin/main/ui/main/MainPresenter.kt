/*
 * Drives the main screen's network and configuration work. On construction it binds to the HTTP
 * and speed services that other RePlugin plug-ins expose, loads the image configuration, and
 * registers itself with the view. Each request method builds a request and hands it to
 * ThreadPoolUtils, so network work runs off the calling thread. Results that touch the view are
 * wrapped in lambdas and handed to HttpUtils.post. Configuration flows from loadOssConfig to
 * writeVerJson to checkUpInfo. The view reference is shared state that onDestory clears, and every
 * view call uses a safe call, so it is skipped after that.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import a.b.c.d.e.speed.ISpeed
import android.util.Log
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.cacheTimeDirty
import co.galrilor.android.plugin.main.getOssImageVHoldUrl
import co.galrilor.android.plugin.main.writeUserInfo
import co.galrilor.android.plugin.main.http.autoLoginReq
import co.galrilor.android.plugin.main.http.getPluginUpdateReq
import co.galrilor.android.plugin.main.http.getServiceUrlReq
import co.galrilor.android.plugin.main.http.getUserSignedLogReq
import co.galrilor.android.plugin.main.http.uploadAppInfo
import co.galrilor.android.plugin.main.http.uploadLotteryCountDataReq
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.plugin.main.utils.isHolidaySkin
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qihoo360.replugin.RePlugin
import org.json.JSONObject

class MainPresenter(mMainView: MainContract.View) : MainContract.Presenter {
    override fun start() {
    }


    /**
     * This stays null when fetchBinder finds no HTTP binder. autoLogin then falls back to
     * req.exec, while the other tasks receive the null as is.
     */
    var iHttpBinder: IHttp? = null
    /**
     * Assigned in init and set to null in onDestory. Each use goes through ?., so callbacks that
     * arrive late never reach a destroyed view.
     */
    var mView: MainContract.View? = null


    /**
     * mView must be assigned before loadOssConfig, because a cached config calls
     * mView?.freshConfig synchronously. As a result the view can be refreshed before setPresenter
     * runs.
     */
    init {
        mView = mMainView
        RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")?.let {
            iHttpBinder = IHttp.Stub.asInterface(it)
        }
        loadOssConfig()
        mMainView.setPresenter(this)
        // The speed service is started once if its binder exists; the interface is not kept.
        RePlugin.fetchBinder("a.b.c.d.e.speed", "pluginSpeedBinder")?.let {
            ISpeed.Stub.asInterface(it)?.let { it1 ->
                it1.startSpeed()
            }
        }
    }

    override fun getUserSignedLog() {
        val req = getUserSignedLogReq()
        // The try only covers scheduling, and any failure is silently ignored.
        try {
            ThreadPoolUtils.execute(MainPresenterGetUserSignedLogTask(iHttpBinder, req, this))
        } catch (e: Exception) {

        }
    }

    override fun autoLogin(uid: String, code: String) {
        val req = autoLoginReq(code, uid)
        try {
            ThreadPoolUtils.execute(Runnable {
                // The callback has three outcomes, and each one posts its UI work through
                // HttpUtils.post instead of running it on the HTTP callback thread.
                val loginCall = object : HttpCallBack.Stub() {
                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            if (String::class.java == String::class.java) {

                                val loginRes = res
                                // Login succeeds only when the JSON has a msg that optInt reads as
                                // 0 and also has data. For example, {"msg":0,"data":{}} stores the
                                // time, writes the user info and refreshes the view. {"msg":1}
                                // does nothing, and malformed JSON is swallowed. Because optInt
                                // returns 0 for a non-numeric value, {"msg":"x","data":{}} also
                                // counts as success.
                                val uiAction = action@{
                                    try {
                                        val root = JSONObject(loginRes)
                                        if (root.has("msg") && root.optInt("msg") == 0) {
                                            if (root.has("data")) {

                                                // The value is the current epoch time in
                                                // milliseconds, stored as a decimal string.
                                                Preference.spSetString("main-encodeLogin-time", "" + System.currentTimeMillis())
                                                writeUserInfo(root)
                                                mView?.refreshLoginSucc()
                                            }
                                        }

                                    } catch (e: Exception) {

                                    }
                                }

                                HttpUtils.post(uiAction)
                            } else {
                                val loginRes: String = Gson().fromJson(res, String::class.java)
                                val uiAction = action@{
                                    try {
                                        val root = JSONObject(loginRes)
                                        if (root.has("msg") && root.optInt("msg") == 0) {
                                            if (root.has("data")) {
                                                Preference.spSetString("main-encodeLogin-time", "" + System.currentTimeMillis())
                                                writeUserInfo(root)
                                                mView?.refreshLoginSucc()
                                            }
                                        }

                                    } catch (e: Exception) {

                                    }
                                }
                                HttpUtils.post(uiAction)
                            }
                        } catch (e: Exception) {
                            // Runs only if building the success action throws; it logs the
                            // exception message and prints a fixed note.
                            val errAction = action@{
                                Log.d("errLog", e.message)
                                println("autoLogin error:" + "数据格式转换异常！")
                            }

                            HttpUtils.post(errAction)
                        }

                    }

                    override fun onFail(reqObj: String?, errorString: String) {
                        val errFailAction = action@{
                            println("autoLogin error:" + errorString)
                        }

                        HttpUtils.post(errFailAction)
                    }

                    // When the on40000Page callback fires, the user is sent to the login flow.
                    override fun on40000Page(reqObj: String) {
                        val loginPageAction = action@{
                            MainClickEvents.startLogin()
                        }

                        HttpUtils.post(loginPageAction)
                    }
                }
                // The binder field is read at run time on the worker thread; when it is null, the
                // request runs through the local exec extension.
                if (iHttpBinder == null) {
                    req.exec(loginCall)
                } else {
                    iHttpBinder?.callHttp(req, loginCall)
                }
            })
        } catch (e: Exception) {
            println("autoLogin error:" + "请求失败，请重试！")
        }

    }

    override fun uploadLotteryCountData(strList: String) {
        val req = uploadLotteryCountDataReq(strList)
        try {
            ThreadPoolUtils.execute(UploadLotteryCountDataRunnable(iHttpBinder, req, this))
        } catch (e: Exception) {

        }
    }

    override fun getServiceUrl() {
        val req = getServiceUrlReq()
        try {
            // No presenter is passed, so this request's result does not come back through this
            // class.
            ThreadPoolUtils.execute(GetServiceUrlRequest(iHttpBinder, req))
        } catch (e: Exception) {

        }
    }

    /**
     * 加载 OSS 图片配置
     */
    private fun loadOssConfig() {

        // The name is "holidayversion" when isHolidaySkin() is true, and "version" otherwise; the
        // empty append adds nothing.
        val fileName = StringBuilder().apply {
            append("")
            append(if (isHolidaySkin()) "holiday" else "")
            append("version")
        }.toString()
        val str = JsonFile.readJson(fileName)

        // A non-empty cached file is applied at once. Otherwise cacheTimeDirty receives the key
        // "loadResVersion", LoadOssConfigAction(this) and a 15-second value.
        if (str.isNotEmpty()) {

            writeVerJson(str)
        } else {
            cacheTimeDirty("loadResVersion", LoadOssConfigAction(this), timeSecond = 15)
        }
    }

    /**
     * Expects a flat JSON object and stores each key k under "oss-images-k". For example,
     * {"url1":"x"} becomes oss-images-url1, which checkUpInfo reads. Any exception is printed,
     * which skips freshConfig and checkUpInfo.
     */
    fun writeVerJson(str: String) {
        try {

            val type = object : TypeToken<HashMap<String, String>>() {

            }.type


            val response = Gson().fromJson<HashMap<String, String>>(str, type)

            for ((key, value) in response) {
                Preference.spSetString("oss-images-" + key, "" + value)
            }

            // These two title entries are written after the oss-images- loop has stored every key.
            Preference.spSetString("title-home_head_1", getOssImageVHoldUrl("tBar", "no", "/home_head_1.png"))
            Preference.spSetString("title-home_head", getOssImageVHoldUrl("tBar", "no", "/home_head.png"))
            mView?.freshConfig()
            checkUpInfo()
        } catch (e: Exception) {

            println(e.message)
        }

    }

    /**
     * Uploads app info only when oss-images-url1 is non-empty and APP_UPLOAD_FLAG is "0", which is
     * also the default when the flag is absent. Nothing here changes that flag. The outer Runnable
     * builds the request on a pool thread and then schedules CheckUpInfoRequest as a second task.
     */
    fun checkUpInfo() {
        val bUrl = Preference.spGetString("oss-images-url1", "")
        if (bUrl.isNotEmpty()) {
            if (Preference.spGetString("APP_UPLOAD_FLAG", "0") == "0") {
                ThreadPoolUtils.execute(Runnable {
                    try {
                        val req = uploadAppInfo(bUrl)

                        ThreadPoolUtils.execute(CheckUpInfoRequest(iHttpBinder, req))
                    } catch (e: Exception) {

                    }
                })
            }
        }
    }

    /** Asks which plug-ins have newer versions and downloads those (CheckPluginUpdateRunnable). */
    override fun checkPluginUpdate() {
        ThreadPoolUtils.execute(CheckPluginUpdateRunnable(iHttpBinder, getPluginUpdateReq(), RePlugin.getPluginInfoList()))
    }

    /**
     * Cancels the three tagged requests through the binder and does nothing when the binder is
     * null. Setting mView to null makes any already-posted actions skip their view calls.
     */
    override fun onDestory() {
        iHttpBinder?.removeHttpByTag("getUserSignedLog")
        iHttpBinder?.removeHttpByTag("encodeLogin")
        iHttpBinder?.removeHttpByTag("updateUserHobby")
        mView = null
    }


}
