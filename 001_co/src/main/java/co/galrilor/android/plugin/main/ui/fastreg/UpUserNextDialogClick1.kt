/*
 * Click listener whose only action is to dismiss the UpUserNextDialog it was given.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import android.view.View

internal class UpUserNextDialogClick1(private val dip4: Int, private val dialog: UpUserNextDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
