/*
 * Opens the login activity in another RePlugin plugin through the shared CommonInit context when
 * the callback reports the on40000Page case.
 */
package co.galrilor.android.plugin.main.ui.home

import android.content.Intent

import co.galrilor.android.commonlib.utils.CommonInit

import com.qihoo360.replugin.RePlugin

class ReMenListLogin(
    val callBack: ReMenListCallBack,
    private val reqObj: String
) : () -> Unit {
    override fun invoke() {
        // The intent carries no extras, so the plugin name and activity class name alone choose
        // the target.
        val intent = Intent()
        RePlugin.startActivity(
            CommonInit.ctx,
            intent,
            "co.galrilor.android.plugin.user",
            "com.galrilor.android.plugin.user.login.LoginActivity"
        )
    }
}
