/*
 * Runnable that posts MainConf.fresh_login_ui to the default EventBus, reaching every subscriber
 * registered for it.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import co.galrilor.android.plugin.main.MainConf

import org.greenrobot.eventbus.EventBus

internal object UpUserNextDialogUpSucc1 : Runnable {
    override fun run() {
        EventBus.getDefault().post(MainConf.fresh_login_ui)
    }
}
