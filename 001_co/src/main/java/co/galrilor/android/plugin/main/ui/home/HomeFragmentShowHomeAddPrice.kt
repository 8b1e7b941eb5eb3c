/*
 * Click listener that dismisses the BxDialog held in the shared ref, reading element at click
 * time, so it closes whatever dialog the ref holds then.
 */
package co.galrilor.android.plugin.main.ui.home

import android.view.View

import co.galrilor.android.commonlib.dialog.BxDialog

import kotlin.jvm.internal.Ref

internal class HomeFragmentShowHomeAddPrice(homeAddSelectDialog: Ref.ObjectRef<BxDialog>) :
    View.OnClickListener {
    private val homeAddSelectDialog = homeAddSelectDialog
    override fun onClick(v: View?) {
        homeAddSelectDialog.element.dismiss()
    }
}
