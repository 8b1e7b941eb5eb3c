/*
 * A singleton click listener that ignores every click it receives.
 */
package co.galrilor.android.plugin.main.ui.main

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
