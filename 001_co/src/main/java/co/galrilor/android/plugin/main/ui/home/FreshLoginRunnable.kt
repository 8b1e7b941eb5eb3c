/*
 * Posts the fresh_login_ui value from MainConf on the default EventBus whenever it runs.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.MainConf
import org.greenrobot.eventbus.EventBus

object FreshLoginRunnable :Runnable{
    override fun run() {
        EventBus.getDefault().post(MainConf.fresh_login_ui)
    }

}
