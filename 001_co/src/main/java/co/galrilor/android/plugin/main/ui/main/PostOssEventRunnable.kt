/*
 * When run, posts MainConf.oss_enent_key to the default EventBus.
 */
package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.plugin.main.MainConf

import org.greenrobot.eventbus.EventBus

object PostOssEventRunnable : Runnable {

    override fun run() {
        EventBus.getDefault().post(MainConf.oss_enent_key)
    }
}
