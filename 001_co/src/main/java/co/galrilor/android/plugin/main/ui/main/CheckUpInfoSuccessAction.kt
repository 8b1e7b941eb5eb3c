/*
 * A no-argument callable that holds a response string; invoking it casts that string to SignModel
 * and discards the result.
 */
package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.plugin.main.ui.me.data.model.SignModel

internal class CheckUpInfoSuccessAction(private val res: String) : () -> Unit {
    override fun invoke() {
        val map = res as SignModel
    }

}
