/*
 * Each timer tick moves to the activity's UI thread to run the red-state runnable.
 */
package co.galrilor.android.plugin.main.ui.home

import java.util.TimerTask

class HomeFragmentRedStateTimerTask(val fragment: HomeFragment) : TimerTask() {
    override fun run() {
        fragment.mActivity.runOnUiThread(HomeFragmentRedStateRunnable(this))
    }
}
