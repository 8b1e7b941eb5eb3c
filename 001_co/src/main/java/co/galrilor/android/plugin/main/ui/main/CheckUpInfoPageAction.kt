/*
 * A no-argument callable that holds a request string; invoking it does nothing.
 */
package co.galrilor.android.plugin.main.ui.main

internal class CheckUpInfoPageAction(private val reqObj: String) : () -> Unit {

    override fun invoke() {

    }

}
