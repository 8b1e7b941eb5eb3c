/*
 * Checks the upgrade form fields in the dialog in a fixed order. The first check that fails shows
 * its message through dialog.error and stops. When every check passes, the username, password and
 * code go to the presenter's upQuickUser.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import android.view.View

import co.galrilor.android.plugin.main.utils.CommonUtils

internal class UpUserNextDialogClick3 (private val dip4: Int, private val dialog: UpUserNextDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        val u = dialog.userTv.text.toString().trim()
        if (!CommonUtils.checkName(u)) {
            dialog.error("请输入正确的用户名")
            return
        }
        val p = dialog.pwd.text.toString().trim()
        if (p.isEmpty()) {
            dialog.error("请输入密码")
            return
        }
        // A password containing & is rejected before the length check and gets its own message.
        if (p.contains("&")) {
            dialog.error("特殊符号&暂时不允许,请重新输入!")
            return
        }
        val p2 = dialog.pwd2.text.toString().trim()
        if (p.length < 6 || p.length > 20) {
            dialog.error("密码必须是6-20长度")
            return
        }
        // Both entries are trimmed before the comparison, so passwords that differ only by outer
        // spaces still count as matching.
        if (p != p2) {
            dialog.error("两次密码不一致")
            return
        }
        val vcode = dialog.vcode.text.toString().trim()
        if (vcode.isEmpty()) {
            dialog.error("请输入验证码")
            return
        }
        dialog.mPresenter?.upQuickUser(u, p, vcode)

    }
}
