/*
 * When invoked, logs the captured exception's message under the "errLog" tag.
 */
package co.galrilor.android.plugin.main.ui.main

import android.util.Log

class MainPresenterLoadResVersionErrorLambda(private val callback: LoadResVersionCallBack, private val error: Exception): (() -> Unit) {
    override fun invoke() {
        Log.d("errLog", error.message)
    }
}
