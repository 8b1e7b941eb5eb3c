/*
 * Posted task holding the callback and the error string from a failed request.
 */
package co.galrilor.android.plugin.main.ui.main

class UserSignedLogFail(val callback: UserSignedLogCallBack, private val errorString: String): (() -> Unit) {
    override fun invoke() {
        var errorMessage = errorString
    }
}
