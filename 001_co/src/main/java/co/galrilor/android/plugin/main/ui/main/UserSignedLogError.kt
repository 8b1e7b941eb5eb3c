/*
 * Posted task that logs the captured exception's message under the errLog tag.
 */
package co.galrilor.android.plugin.main.ui.main

import android.util.Log

class UserSignedLogError(val callback: UserSignedLogCallBack, private val e: Exception): (() -> Unit) {
    override fun invoke() {
        Log.d("errLog", e.message)
    }
}
