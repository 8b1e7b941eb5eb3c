/*
 * Runs on the UI thread for each timer tick: creates the fragment's shake animator on first use
 * through initShakeAnim, and starts it only when it is not already running.
 */
package co.galrilor.android.plugin.main.ui.home

import android.animation.ObjectAnimator

internal class HomeFragmentRedStateRunnable(private val timer: HomeFragmentStartRedStateTimer) :
    Runnable {
    override fun run() {
        if (timer.fragment.shakeAmin == null) {
            timer.fragment.initShakeAnim()
        }
        if (!timer.fragment.shakeAmin!!.isRunning) {
            timer.fragment.shakeAmin!!.start()
        }
    }
}
