/*
 * Auto-scrolls the fragment's win_listview. Each message whose what is 109 moves the list 15
 * pixels with zero duration and then calls fragment.isBottom(). This happens only while isLoadWin
 * is set and the adapter has rows.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.widget.ListView
import co.galrilor.android.plugin.main.R

@SuppressLint("HandlerLeak")
class NewHomeFragmentHandler(val fragment : NewHomeFragment) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 109 && fragment.isLoadWin && fragment.view!!.findViewById<ListView>(R.id.win_listview) != null) {
            fragment.view!!.findViewById<ListView>(R.id.win_listview).post {
                if (null != fragment.mWinListAdapter && fragment.mWinListAdapter!!.count != 0) {
                    fragment.view!!.findViewById<ListView>(R.id.win_listview).smoothScrollBy(15, 0)
                    fragment.isBottom()
                }
            }
        }
    }
}
