/*
 * Shows the loading indicator, then asks the dialog's presenter, if one is set, to fetch a
 * verification code.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import android.view.View

import co.galrilor.android.commonlib.loadingdialog.LoadingView

internal class UpUserNextDialogClick2(private val dip4: Int, private val dialog: UpUserNextDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        LoadingView.show()
        dialog.mPresenter?.getVeriCode()
    }
}
