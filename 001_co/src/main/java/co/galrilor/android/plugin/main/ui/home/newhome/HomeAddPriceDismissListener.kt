/*
 * Dismisses the dialog in the shared reference when clicked. The reference is read at click time,
 * so it can be filled after the listener is built.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.view.View
import co.galrilor.android.commonlib.dialog.BxDialog
import kotlin.jvm.internal.Ref

class HomeAddPriceDismissListener(var homeAddSelectDialog : Ref.ObjectRef<BxDialog>) : View.OnClickListener{
    override fun onClick(v: View?) {
        homeAddSelectDialog.element.dismiss()
    }
}
