/*
 * Opens the login activity of the user plugin through RePlugin. It starts from the shared
 * CommonInit context with an empty Intent.
 */
package co.galrilor.android.plugin.main.ui.home

import android.content.Intent
import co.galrilor.android.commonlib.utils.CommonInit
import com.qihoo360.replugin.RePlugin

class EleLoginPageAction (private val callback: EleLoginCallback, private val reqObj: String?) : ()->Unit{
    override fun invoke() {
        RePlugin.startActivity(CommonInit.ctx, Intent(),"co.galrilor.android.plugin.user","com.galrilor.android.plugin.user.login.LoginActivity")

    }
}
