/*
 * A runnable for the handler that nudges the fragment's win ListView down 15 pixels, then calls
 * isBottom on the fragment.
 */
package co.galrilor.android.plugin.main.ui.home

import android.widget.ListView

import co.galrilor.android.plugin.main.R

class HomeFragmentHandlerScrollRunnable(private val handler: HomeFragmentHandler) : Runnable {
    override fun run() {
        // Does nothing while the adapter is missing or empty.
        if (handler.fragment.mWinListAdapter != null && handler.fragment.mWinListAdapter!!.count != 0) {
            handler.fragment.view!!.findViewById<ListView>(R.id.win_listview)!!.smoothScrollBy(15, 0)
            handler.fragment.isBottom()
        }
    }
}
