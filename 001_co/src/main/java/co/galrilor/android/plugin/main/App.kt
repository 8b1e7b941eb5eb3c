/*
 * Sets up shared helpers when the plugin's application starts.
 */
package co.galrilor.android.plugin.main

import android.app.Application
import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.tools.toast.ToastUtils
import com.qihoo360.replugin.RePlugin

/**
 *     desc  : app入口
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        CommonInit.init(this)
        // Toasts use the host's context, which the cast assumes is an Application.
        ToastUtils.init(RePlugin.getHostContext() as Application)
    }

}
