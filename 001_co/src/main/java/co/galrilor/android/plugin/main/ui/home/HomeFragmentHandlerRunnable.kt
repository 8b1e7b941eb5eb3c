/*
 * Scrolls the win list by 15 pixels with zero duration and then calls the fragment's isBottom,
 * doing nothing while the adapter is null or has no items.
 */
package co.galrilor.android.plugin.main.ui.home

import android.widget.ListView

import co.galrilor.android.plugin.main.R

internal class HomeFragmentHandlerRunnable(private val handler: HomeFragmentHandler) : Runnable {
    override fun run() {
        if (handler.fragment.mWinListAdapter != null) {
            if (handler.fragment.mWinListAdapter!!.count != 0) {
                handler.fragment.view!!.findViewById<ListView>(R.id.win_listview)
                    .smoothScrollBy(15, 0)
                handler.fragment.isBottom()
            }
        }
    }
}
