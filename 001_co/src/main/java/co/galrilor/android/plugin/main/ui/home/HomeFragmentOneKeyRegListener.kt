/*
 * Click listener that closes the given PopupWindow when its view is tapped.
 */
package co.galrilor.android.plugin.main.ui.home

import android.view.View
import android.widget.PopupWindow

class HomeFragmentOneKeyRegListener(private val window: PopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
    }
}
