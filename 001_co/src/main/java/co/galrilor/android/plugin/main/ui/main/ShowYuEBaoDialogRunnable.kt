/*
 * When run, shows a YuEBaoDialog with the message, passing a CustomerServiceAction bound to the
 * same activity.
 */
package co.galrilor.android.plugin.main.ui.main

import co.galrilor.android.plugin.main.widget.dialog.YuEBaoDialog

class ShowYuEBaoDialogRunnable(private val activity: MainActivity, private val message: String) : Runnable {
    override fun run() {
        YuEBaoDialog(activity, message, CustomerServiceAction(activity)).show()
    }
}
