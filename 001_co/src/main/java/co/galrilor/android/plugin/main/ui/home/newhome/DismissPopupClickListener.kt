/*
 * Click listener that dismisses the given PopupWindow, whichever view was clicked.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.view.View
import android.widget.PopupWindow

class DismissPopupClickListener(private val window: PopupWindow) : View.OnClickListener {
    override fun onClick(it: View?) {
        window.dismiss()
    }
}
