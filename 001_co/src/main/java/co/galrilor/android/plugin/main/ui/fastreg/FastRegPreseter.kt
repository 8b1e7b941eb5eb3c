/*
 * Runs a quick registration: it fetches a verification image and key, upgrades the user with that
 * key, then logs in with the same name and password and stores the result. Each request is built
 * on the calling thread and run on a pool thread. It goes through the plugin binder found at
 * construction if there is one, otherwise it runs in this process. Callback results reach the
 * nullable view only through HttpUtils.post. getVeriCode fills key, which upQuickUser reads, so
 * the upgrade sends an empty key unless a verification call has already succeeded.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.http.autoLoginReq
import co.galrilor.android.plugin.main.http.getVeriCodeReq
import co.galrilor.android.plugin.main.http.upRegUserReq
import co.galrilor.android.plugin.main.jumpLogin
import co.galrilor.android.plugin.main.writeUserInfo
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import android.util.Log
import org.json.JSONObject

class FastRegPreseter(var mView: FastMvp.V? = null) :
    FastMvp.P {
    /**
     * Stays null when no plugin binder was fetched, and then every request uses exec instead.
     */
    private var iHttpBinder: IHttp? = null

    init {
        // The binder is fetched once here and reused by every later request.
        val binder = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
        if (binder != null) {
            iHttpBinder = IHttp.Stub.asInterface(binder)
        }
    }

    /**
     * Holds the vid from the last successful verification response, or "" before one arrives or
     * when the response has no vid.
     */
    var key = ""
    override fun getVeriCode() {
        // The binder is copied to a local at call time, so the pool task uses that value.
        val binder = iHttpBinder
        val request = getVeriCodeReq()
        try {
            // This catch covers only a failure to submit the task; request errors arrive through
            // onFail instead.
            ThreadPoolUtils.execute(
                Runnable {
                    val callBack = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                // Parsing happens on the callback thread, so malformed JSON throws
                                // into the outer catch, which reports a format error to the view.
                                val resVeriCode: ResVeriCode = Gson().fromJson(res, ResVeriCode::class.java)
                                HttpUtils.post {
                                    if (resVeriCode.msg == 0) {
                                        // key changes inside the posted block, so an upgrade
                                        // request built before this block runs still carries the
                                        // old key.
                                        key = resVeriCode.data?.vid ?: ""
                                        val img = resVeriCode.data?.img ?: ""
                                        if (img.isEmpty()) {
                                            mView?.onVeriCodeSuccess("")
                                        } else if (img.contains("data:image") && img.contains("base64")) {
                                            // For "data:image/png;base64,AAAA", splitting on
                                            // commas gives "AAAA" at index 1, so only the payload
                                            // reaches the view.
                                            mView?.onVeriCodeSuccess(img.split(",")[1])
                                        } else {
                                            mView?.onVeriCodeSuccess("")
                                        }
                                    } else {
                                        mView?.verError("获取验证码失败")
                                    }
                                }
                            } catch (e: Exception) {
                                HttpUtils.post {
                                    Log.d("errLog", e.message)
                                    mView?.verError("数据格式转换异常！")
                                }
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post {
                                mView?.verError(errorString)
                            }
                        }

                        // This response kind is ignored here, so the view gets no call at all.
                        override fun on40000Page(reqObj: String) {
                        }
                    }
                    // Without the HTTP plugin binder the request runs in this process
                    if (binder == null) {
                        exec(request, callBack)
                    } else {
                        binder.callHttp(request, callBack)
                    }
                }
            )
        } catch (e: Exception) {
            mView?.verError("请求失败，请重试！")
        }
    }

    override fun upQuickUser(userName: String, pwd: String, vcode: String) {
        val binder = iHttpBinder
        // key is read now, when the request is built, not when the response returns.
        val request = upRegUserReq(userName, pwd, vcode, key)
        try {
            ThreadPoolUtils.execute(
                Runnable {
                    val callBack = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            // Here parsing runs inside the posted block, so the inner try catches
                            // bad JSON.
                            HttpUtils.post {
                                try {
                                    val jsonObject = JSONObject(res)
                                    // optInt yields 0 when "msg" is absent, so a response without
                                    // msg also goes on to login.
                                    if (jsonObject.optInt("msg") == 0) {
                                        // Success is reported to the view only by autoLogin, after
                                        // it logs in with the same credentials.
                                        autoLogin(userName, pwd)
                                    } else {
                                        // The server's "param" text is shown as the error message.
                                        mView?.upError(jsonObject.optString("param"))
                                    }
                                } catch (e: Exception) {
                                    Log.d("errLog", e.message)
                                    mView?.upError("升级用户失败")
                                }
                            }
                        }

                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post {
                                mView?.upError(errorString)
                            }
                        }

                        override fun on40000Page(reqObj: String) {
                        }
                    }
                    if (binder == null) {
                        exec(request, callBack)
                    } else {
                        binder.callHttp(request, callBack)
                    }
                }
            )
        } catch (e: Exception) {
            mView?.upError("升级用户失败")
        }
    }

    fun autoLogin(uid: String, code: String) {
        val binder = iHttpBinder
        // Arguments go in as (code, uid); upQuickUser supplies the password as code and the user
        // name as uid.
        val request = autoLoginReq(code, uid)
        try {
            ThreadPoolUtils.execute(
                Runnable {
                    val callBack = object : HttpCallBack.Stub() {
                        override fun onSuccess(reqObj: String?, res: String) {
                            try {
                                HttpUtils.post {
                                    try {
                                        val jsonObject = JSONObject(res)
                                        val param = jsonObject.optString("param")
                                        // This check is stricter than the upgrade check: "msg" and
                                        // "data" must both be present.
                                        if (jsonObject.has("msg") && jsonObject.optInt("msg") == 0 && jsonObject.has("data")) {
                                            // The login time is saved in milliseconds as a string
                                            // before the user info is written.
                                            Preference.spSetString(
                                                "main-encodeLogin-time",
                                                System.currentTimeMillis().toString() + ""
                                            )
                                            writeUserInfo(jsonObject)
                                            mView?.upSucc("升级用户成功")
                                        } else {
                                            mView?.upError(param)
                                        }

                                    } catch (e: Exception) {
                                        // An exception while parsing or writing user info still
                                        // reports that the upgrade succeeded but login failed,
                                        // then sends the user to login.
                                        mView?.upError("升级用户成功,登陆失败")
                                        jumpLogin()
                                    }
                                }
                            } catch (e: Exception) {
                                HttpUtils.post {
                                    Log.d("errLog", e.message)
                                    mView?.upError("升级用户成功,登陆失败")
                                    jumpLogin()
                                }
                            }

                        }

                        // Every failure path of autoLogin ends the same way: a message plus
                        // jumpLogin, since the account was already upgraded.
                        override fun onFail(reqObj: String?, errorString: String) {
                            HttpUtils.post {
                                mView?.upError("升级用户成功,登陆失败")
                                jumpLogin()
                            }


                        }

                        // Unlike the other two requests, this response kind counts as a login
                        // failure here.
                        override fun on40000Page(reqObj: String) {
                            HttpUtils.post {
                                mView?.upError("升级用户成功,登陆失败")
                                jumpLogin()
                            }

                        }
                    }
                    if (binder == null) {
                        exec(request, callBack)
                    } else {
                        binder.callHttp(request, callBack)
                    }
                }
            )
        } catch (e: Exception) {
            mView?.upError("升级用户成功,登陆失败")
            jumpLogin()
        }
    }


    /**
     * Nothing is released and mView is not cleared, so callbacks that arrive later still reach the
     * view.
     */
    override fun onDestory() {
    }
}
