/*
 * TimerTask that, on each run, hands HomeFragmentRedStateRunnable to the fragment activity's UI
 * thread.
 */
package co.galrilor.android.plugin.main.ui.home

import java.util.TimerTask

class HomeFragmentStartRedStateTimer(val fragment: HomeFragment) : TimerTask() {
    override fun run() {
        fragment.mActivity.runOnUiThread(HomeFragmentRedStateRunnable(this))
    }
}
