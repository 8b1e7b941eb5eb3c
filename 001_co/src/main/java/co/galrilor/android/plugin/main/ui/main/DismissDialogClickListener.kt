/*
 * On click, dismisses the BxDialog held in a shared Ref, read at click time so it can be assigned
 * later.
 */
package co.galrilor.android.plugin.main.ui.main

import android.view.View

import co.galrilor.android.commonlib.dialog.BxDialog

import kotlin.jvm.internal.Ref

class DismissDialogClickListener(private val closeDialog: Ref.ObjectRef<*>) : View.OnClickListener {

    override fun onClick(v: View?) {
        (closeDialog.element as BxDialog).dismiss()
    }
}
