/*
 * Handler that, on message 109 while the fragment's isLoadWin flag is set, scrolls the fragment's
 * win_listview and then calls isBottom. The scroll is posted to the ListView and runs only when
 * mWinListAdapter exists and has items. Other message codes are ignored.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.widget.ListView

import co.galrilor.android.plugin.main.R

@SuppressLint("HandlerLeak")
class HomeHandler(private val fragment: NewHomeFragment) :
    Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // Scrolls the winners list a little further on each message
            109 -> {
                if (fragment.isLoadWin) {
                    // fragment.view is force-unwrapped here, so a message that arrives once the
                    // fragment has no view throws.
                    if (fragment.view!!.findViewById<ListView>(R.id.win_listview) != null) {
                        fragment.view!!.findViewById<ListView>(R.id.win_listview).post {
                            if (fragment.mWinListAdapter != null &&
                                fragment.mWinListAdapter!!.count != 0
                            ) {
                                // The list moves 15 pixels with zero duration, so each step is a
                                // jump.
                                fragment.view!!.findViewById<ListView>(R.id.win_listview).smoothScrollBy(15, 0)
                                fragment.isBottom()
                            }
                        }
                    }
                }
            }
        }
    }

}
