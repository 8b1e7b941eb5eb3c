/*
 * Click listener that dismisses the BxDialog held in a shared reference, which must be filled
 * before any click.
 */
package co.galrilor.android.plugin.main.ui.home

import android.view.View

import co.galrilor.android.commonlib.dialog.BxDialog

import kotlin.jvm.internal.Ref

class HomeFragmentHomeAddPriceListener( private val homeAddSelectDialog:Ref.ObjectRef<BxDialog?>) : View.OnClickListener{
    override fun onClick(p0: View?) {
        homeAddSelectDialog.element!!.dismiss()
    }
}
