/*
 * Sends a quick registration request and reports the outcome through the yes or no callbacks. The
 * request runs on a ThreadPoolUtils worker, either through the IHttp binder fetched via RePlugin
 * or, when that binder is null, through exec. Results are handed back through HttpUtils.post. A
 * success needs msg 0 plus a data field; the user info is then written, yes runs, and the uid,
 * code and quick-user flag are saved to Preference. Every failure calls no with the same fixed
 * registration-failed text, except a rejected response, which passes the response's param text.
 */
package co.galrilor.android.plugin.main.http

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import a.b.c.d.e.http.utils.ThreadPoolUtils
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.utils.getUserCode
import co.galrilor.android.plugin.main.utils.getUserUid
import co.galrilor.android.plugin.main.utils.isQuickUser
import co.galrilor.android.plugin.main.writeUserInfo
import com.google.gson.Gson
import com.qihoo360.replugin.RePlugin
import org.json.JSONObject

//用于快速注册
fun fastReg(c: String, yes: () -> Unit, no: (msg: String) -> Unit) {
    // Fetches the binder named pluginHttpBinder from the a.b.c.d.e.http plugin. When fetchBinder
    // returns null, iHttp stays null and the request falls back to exec.
    val binder:IBinder? = RePlugin.fetchBinder("a.b.c.d.e.http", "pluginHttpBinder")
    val iHttp = if(binder != null) IHttp.Stub.asInterface(binder) else null
    // The request is built once, before the worker starts, and whichever path sends it uses that
    // same object.
    val v = quickReg(c)
    try {
        // The network call runs off the calling thread. Each callback routes yes and no through
        // HttpUtils.post rather than calling them directly on the worker or binder thread.
        ThreadPoolUtils.execute(Runnable {
            if (iHttp == null) {
                // Fallback path used when no binder was found: the request is sent with the exec
                // extension, and a HttpCallBack.Stub receives the result.
                v.exec(object : HttpCallBack.Stub() {
                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post { no("注册失败") }
                    }

                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            if (String::class.java == String::class.java) {
                                HttpUtils.post {
                                    try {
                                        val o = JSONObject(res)
                                        val msg = o.optString("param")
                                        // Success needs msg present and equal to 0, plus a data
                                        // field. For example, {"msg":0,"data":{...}} is accepted,
                                        // while {"msg":1,"param":"..."} calls no with the param
                                        // text.
                                        if (o.has("msg") && o.optInt("msg") == 0 && o.has("data")) {
                                            // writeUserInfo runs before yes, so the callback can
                                            // read the stored user. The Preference copies of uid,
                                            // code and quick flag are written only after yes
                                            // returns, using whatever getUserUid, getUserCode and
                                            // isQuickUser give back at that point.
                                            writeUserInfo(o)
                                            yes()

                                            Preference.spSetString("fast-user-uid", getUserUid())
                                            Preference.spSetString("fast-user-code", getUserCode())
                                            Preference.spSetBoolean(
                                                "fast-user-isquick",
                                                isQuickUser()
                                            )
                                        } else no(msg)
                                    } catch (e: Exception) {
                                        // A malformed body makes the JSONObject constructor throw,
                                        // and that lands here and reports the generic failure.
                                        no("注册失败")
                                    }
                                }
                            } else {
                                val o = Gson().fromJson(res, String::class.java)
                                HttpUtils.post {
                                    try {
                                        val r = JSONObject(o as String)
                                        val msg = r.optString("param")
                                        if (r.has("msg") && r.optInt("msg") == 0 && r.has("data")) {
                                            writeUserInfo(r)
                                            yes()

                                            Preference.spSetString("fast-user-uid", getUserUid())
                                            Preference.spSetString("fast-user-code", getUserCode())
                                            Preference.spSetBoolean(
                                                "fast-user-isquick",
                                                isQuickUser()
                                            )
                                        } else no(msg)
                                    } catch (e: Exception) {
                                        no("注册失败")
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Catches anything thrown while handling the success result, logs its
                            // message under errLog and then reports failure.
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                                no("注册失败")
                            }
                        }
                    }

                    // on40000Page is handled the same as onFail: only the fixed failure text is
                    // reported.
                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post { no("注册失败") }
                    }
                })
            } else {
                try {
                // Binder path: the same request goes through the IHttp interface. Its callback
                // mirrors the fallback one above, with identical success, failure and on40000Page
                // handling.
                iHttp.callHttp(v, object : HttpCallBack.Stub() {
                    override fun onFail(reqObj: String?, errorString: String) {
                        HttpUtils.post { no("注册失败") }
                    }

                    override fun onSuccess(reqObj: String?, res: String) {
                        try {
                            if (String::class.java == String::class.java) {
                                HttpUtils.post {
                                    try {
                                        val o = JSONObject(res)
                                        val msg = o.optString("param")
                                        if (o.has("msg") && o.optInt("msg") == 0 && o.has("data")) {
                                            writeUserInfo(o)
                                            yes()

                                            Preference.spSetString("fast-user-uid", getUserUid())
                                            Preference.spSetString("fast-user-code", getUserCode())
                                            Preference.spSetBoolean(
                                                "fast-user-isquick",
                                                isQuickUser()
                                            )
                                        } else no(msg)
                                    } catch (e: Exception) {
                                        no("注册失败")
                                    }
                                }
                            } else {
                                val o = Gson().fromJson(res, String::class.java)
                                HttpUtils.post {
                                    try {
                                        val r = JSONObject(o as String)
                                        val msg = r.optString("param")
                                        if (r.has("msg") && r.optInt("msg") == 0 && r.has("data")) {
                                            writeUserInfo(r)
                                            yes()

                                            Preference.spSetString("fast-user-uid", getUserUid())
                                            Preference.spSetString("fast-user-code", getUserCode())
                                            Preference.spSetBoolean(
                                                "fast-user-isquick",
                                                isQuickUser()
                                            )
                                        } else no(msg)
                                    } catch (e: Exception) {
                                        no("注册失败")
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            HttpUtils.post {
                                Log.d("errLog", e.message)
                                no("注册失败")
                            }
                        }
                    }

                    override fun on40000Page(reqObj: String) {
                        HttpUtils.post { no("注册失败") }
                    }
                })
                } catch (e: RemoteException) {
                    // A RemoteException means the binder call itself failed, for example because
                    // the remote process died, so failure is reported without any response.
                    HttpUtils.post { no("注册失败") }
                }
            }
        })
    } catch (e: Exception) {
        // Reached only if ThreadPoolUtils.execute itself throws. Unlike the other paths, no is
        // then called directly on the caller's thread instead of through HttpUtils.post.
        no("注册失败")
    }
}
