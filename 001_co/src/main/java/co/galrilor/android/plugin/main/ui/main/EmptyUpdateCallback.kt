/*
 * A singleton no-argument callback whose invocation does nothing at all.
 */
package co.galrilor.android.plugin.main.ui.main

object EmptyUpdateCallback : Function0<Unit> {
    override fun invoke() {

    }

}
