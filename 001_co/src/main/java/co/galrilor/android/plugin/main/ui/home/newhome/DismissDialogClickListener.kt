/*
 * Click listener that dismisses the dialog held in a shared Ref; the Ref is read at click time, so
 * the dialog may be set later.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.view.View

import co.galrilor.android.commonlib.dialog.BxDialog

import kotlin.jvm.internal.Ref

class DismissDialogClickListener(private val homeAddSelectDialog: Ref.ObjectRef<BxDialog>) : View.OnClickListener {
    override fun onClick(it: View?) {
        homeAddSelectDialog.element.dismiss()
    }
}
