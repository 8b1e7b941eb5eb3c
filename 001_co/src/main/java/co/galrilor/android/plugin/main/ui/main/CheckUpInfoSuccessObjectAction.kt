/*
 * A no-argument callable that holds any value; invoking it casts the value to SignModel, which
 * throws ClassCastException for any other type, and keeps nothing.
 */
package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.plugin.main.ui.me.data.model.SignModel

internal class CheckUpInfoSuccessObjectAction(private val it: Any) : () -> Unit {
    override fun invoke() {
        val map = it as SignModel
    }

}
