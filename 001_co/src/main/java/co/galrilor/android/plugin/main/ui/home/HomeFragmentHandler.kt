/*
 * Drives the win list's auto-scroll. On message code 109 it returns unless the fragment's
 * isLoadWin is set, and if win_listview is found it posts a HomeFragmentHandlerRunnable onto that
 * list's queue.
 */
package co.galrilor.android.plugin.main.ui.home

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.widget.ListView

import co.galrilor.android.plugin.main.R

@SuppressLint("HandlerLeak")
class HomeFragmentHandler(val fragment: HomeFragment) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Only code 109 is handled; any other code does nothing here.
        when (msg.what) {
            109 -> {
                if (!fragment.isLoadWin) {
                    return
                }
                if (fragment.view!!.findViewById<ListView?>(R.id.win_listview) != null) {
                    fragment.view!!.findViewById<ListView>(R.id.win_listview)
                        .post(HomeFragmentHandlerRunnable(this))
                }

            }
        }
    }
}
