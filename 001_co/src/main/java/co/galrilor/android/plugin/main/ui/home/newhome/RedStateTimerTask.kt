/*
 * Timer callback that moves to the UI thread, creates the fragment's shake animation if it does
 * not exist yet, and starts it unless it is already running.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import java.util.TimerTask

class RedStateTimerTask(var fragment : NewHomeFragment) : TimerTask(){
    override fun run() {
        fragment!!.mActivity!!.runOnUiThread(Runnable {
            if (fragment!!.shakeAmin == null) {
                fragment!!.initShakeAnim()
            }
            if (!fragment!!.shakeAmin!!.isRunning()) {
                fragment!!.shakeAmin!!.start()
            }
        })
    }
}
