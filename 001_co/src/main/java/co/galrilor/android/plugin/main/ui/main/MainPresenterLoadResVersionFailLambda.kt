/*
 * Function object holding a callback and an error string; invoking it runs an empty body.
 */
package co.galrilor.android.plugin.main.ui.main

class MainPresenterLoadResVersionFailLambda(private val callback: LoadResVersionCallBack, private val errorString: String): (() -> Unit) {
    override fun invoke() {
    }
}
