/*
 * A no-argument callable that holds an error string; invoking it does nothing.
 */
package co.galrilor.android.plugin.main.ui.main

internal class CheckUpInfoFailAction(private val errorString: String) : () -> Unit {

    override fun invoke() {
    }

}
