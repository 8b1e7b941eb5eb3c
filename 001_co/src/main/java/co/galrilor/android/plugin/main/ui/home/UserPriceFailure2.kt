/*
 * Deferred no-argument action built from a price callback and a failure message.
 */
package co.galrilor.android.plugin.main.ui.home

class UserPriceFailure2(private val callback: UserPriceCallback2, private val errorString: String) : Function0<Unit> {
    override fun invoke() {
        val s = errorString
    }
}
