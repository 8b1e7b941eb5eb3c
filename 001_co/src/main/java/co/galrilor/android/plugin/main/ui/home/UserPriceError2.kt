/*
 * Deferred price-callback action that logs the exception's message under the errLog tag.
 */
package co.galrilor.android.plugin.main.ui.home

import android.util.Log

class UserPriceError2(private val callback: UserPriceCallback2, private val e: Exception) : Function0<Unit> {
    override fun invoke() {
        Log.d("errLog", e.message)
    }
}
