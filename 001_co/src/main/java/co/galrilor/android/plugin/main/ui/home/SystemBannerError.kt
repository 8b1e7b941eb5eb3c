/*
 * Logs the held exception's message under the errLog tag when invoked.
 */
package co.galrilor.android.plugin.main.ui.home

import android.util.Log

class SystemBannerError(
    private val owner: SystemBannerCallBack,
    private val e: Exception
) : () -> Unit {
    override fun invoke() {
        Log.d("errLog", e.message)
    }

}
