/*
 * Configures an UpdateAppManager.Builder in place: post is set to false, the given params map is
 * assigned, and ignoreDefParams is set to true.
 */
package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.plugin.main.utils.appmanager.UpdateAppManager

class UpdateAppBuilderConfig(private val params: Map<*, *>): Function1<UpdateAppManager.Builder, Unit> {
    override fun invoke(builder: UpdateAppManager.Builder) {
        builder.post=false
        builder.params=params
        builder.ignoreDefParams=true
    }
}
