/*
 * Receives the result of an automatic login request through a remote callback stub and hands each
 * outcome to work posted with HttpUtils.post. A successful response is parsed with Gson. When its
 * msg is 0, the code records the login time in preferences, saves the user data through the task's
 * presenter and tells the view. Failures, exceptions and page notices are each wrapped in a task
 * object together with this callback.
 */
package co.galrilor.android.plugin.main.ui.main

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils

import android.os.RemoteException

import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.ui.main.data.ResNewLogin

import com.google.gson.Gson

/**
 * The task is kept so that posted work can reach its presenter and view.
 */
internal class AutoLoginCallBack(var task: AutoLoginTask) : HttpCallBack.Stub() {

    @Throws(RemoteException::class)
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            if (ResNewLogin::class.java === String::class.java) {
                HttpUtils.post {
                    val login = res as ResNewLogin
                    if (login.msg == 0) {
                        Preference.spSetString(
                            "main-encodeLogin-time",
                            "" + System.currentTimeMillis()
                        )
                        val userString = Gson().toJson(login.data)
                        if (userString.length > 0) {
                            task.presenter.userToDB2(userString)
                            task.presenter.mView?.refreshLoginSucc()
                        }
                    }
                }
            } else {
                // Parsing runs before posting, so malformed JSON throws here and reaches the catch
                // below.
                val login: ResNewLogin = Gson().fromJson(res, ResNewLogin::class.java)
                HttpUtils.post {
                    // Only a msg of 0 counts as success; any other value leaves preferences and
                    // presenter untouched.
                    if (login.msg == 0) {
                        // The time is stored as the current epoch milliseconds written as a
                        // decimal string.
                        Preference.spSetString(
                            "main-encodeLogin-time",
                            "" + System.currentTimeMillis()
                        )
                        // A null data serialises to "null", which passes the length check,
                        // so data is required to be present before storing and refreshing.
                        val userString = Gson().toJson(login.data)
                        if (login.data != null && userString.length > 0) {
                            task.presenter.userToDB2(userString)
                            task.presenter.mView?.refreshLoginSucc()
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // The exception and this callback are passed on together so the error task can report
            // back through it.
            HttpUtils.post(AutoLoginErrorTask(this, e))
        }

    }

    @Throws(RemoteException::class)
    override fun onFail(reqObj: String?, errorString: String) {
        // The error text is passed on unchanged.
        HttpUtils.post(AutoLoginFailTask(this, errorString))
    }

    @Throws(RemoteException::class)
    override fun on40000Page(reqObj: String) {
        // The request object is passed on together with this callback.
        HttpUtils.post(AutoLoginPageTask(this, reqObj))
    }

}
