/*
 * Handles a SecondCommitDialog answer. Confirming starts the user plugin's LoginActivity through
 * RePlugin without dismissing the dialog, while declining only dismisses it.
 */
package co.galrilor.android.plugin.main.utils

import android.app.Activity

import co.galrilor.android.plugin.main.widget.dialog.SecondCommitDialog

import com.qihoo360.replugin.RePlugin

internal class LoginDialogClickListener(private val mActivity: Activity, private val dialog: SecondCommitDialog) : SecondCommitDialog.OnDialogItemClickListener {
    override fun onSecondCommitListener(confirmed: Boolean) {
        if (confirmed) {
            val intent = RePlugin.createIntent("co.galrilor.android.plugin.user", "com.galrilor.android.plugin.user.login.LoginActivity")
            RePlugin.startActivity(mActivity, intent)
        } else {
            dialog.dismiss()
        }
    }
}
