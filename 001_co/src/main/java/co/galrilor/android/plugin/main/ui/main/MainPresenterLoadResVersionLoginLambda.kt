/*
 * Function object holding a callback and a request string; invoking it runs an empty body.
 */
package co.galrilor.android.plugin.main.ui.main

class MainPresenterLoadResVersionLoginLambda(private val callback: LoadResVersionCallBack, private val reqObj: String): (() -> Unit) {
    override fun invoke() {
    }
}
