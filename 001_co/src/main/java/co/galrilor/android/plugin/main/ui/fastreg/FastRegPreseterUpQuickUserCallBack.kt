/*
 * Handles the server's reply to a request that upgrades a quick-registered user. On success it
 * posts the work through HttpUtils.post and parses the body as JSON. When "msg" is 0 and "data" is
 * present, it stores the user info, clears the fast-user preferences and asks the presenter to
 * auto-login; otherwise the view gets an error. Failures and timeouts show a fixed failure
 * message, and the presenter is reached through the task that created the callback.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.utils.getUserCode
import co.galrilor.android.plugin.main.utils.getUserUid
import co.galrilor.android.plugin.main.writeUserInfo
import com.google.gson.Gson
import org.json.JSONObject

/**
 * The view is read through task.presenter.mView with a safe call, so errors are silently dropped
 * while no view is attached.
 */
internal class FastRegPreseterUpQuickUserCallBack(private val task: FastRegPreseterUpQuickUserRequest) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            when (String::class.java) {
                String::class.java ->
                    HttpUtils.post {
                        val resval = res
                        try {
                            val jsonObject = JSONObject(resval)
                            val param = jsonObject.optString("param")
                            // For example, {"msg":0,"data":{...}} takes the success path, while
                            // {"msg":1,"param":"bad code"} shows "bad code". A reply without
                            // "param" reports an empty string.
                            if (jsonObject.has("msg") && jsonObject.optInt("msg") == 0 && jsonObject.has("data")) {
                                // The reply is stored before the fast-user keys are cleared and
                                // before uid and code are read for autoLogin.
                                writeUserInfo(jsonObject)
                                // All three fast-user entries are reset only after a successful
                                // upgrade; on any other reply they keep their values.
                                Preference.spSetString("fast-user-uid","")
                                Preference.spSetString("fast-user-code","")
                                Preference.spSetBoolean("fast-user-isquick",false)


                                task.presenter.autoLogin(getUserUid(), getUserCode())

                            } else {
                                task.presenter.mView?.upError(param)
                            }

                        } catch (e: Exception) {
                            // This catches a body that is not valid JSON, or a throw from
                            // writeUserInfo or autoLogin. It reports the same message as onFail.
                            task.presenter.mView?.upError("升级用户失败")
                        }
                    }
                else -> {
                    // Parsed before posting so that a malformed response lands in the outer catch
                    val obj = Gson().fromJson<String>(res, String::class.java)
                    HttpUtils.post {
                        val resval = obj
                        try {
                            val jsonObject = JSONObject(resval)
                            val param = jsonObject.optString("param")
                            if (jsonObject.has("msg") && jsonObject.optInt("msg") == 0 && jsonObject.has("data")) {
                                writeUserInfo(jsonObject)

                                Preference.spSetString("fast-user-uid","")
                                Preference.spSetString("fast-user-code","")
                                Preference.spSetBoolean("fast-user-isquick",false)

                                task.presenter.autoLogin(getUserUid(), getUserCode())

                            } else {
                                task.presenter.mView?.upError(param)
                            }

                        } catch (e: Exception) {
                            task.presenter.mView?.upError("升级用户失败")
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // This runs only for exceptions raised before the posted block itself runs; errors
            // inside that block are handled by its own catch.
            HttpUtils.post {
                Log.d("errLog", e.message)
                task.presenter.mView?.upError("升级用户失败")
            }
        }

    }

    /**
     * The request object is ignored here; the user sees the generic failure message.
     */
    override fun on40000Page(reqObj: String) {
        HttpUtils.post {

            val requestObject = reqObj
            task.presenter.mView?.upError("升级用户失败")
        }
    }

    /**
     * The server's errorString is not shown, unlike the verification-code callback, which passes
     * it to the view.
     */
    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post {
            val errorMessage = errorString
            task.presenter.mView?.upError("升级用户失败")
        }
    }

}
