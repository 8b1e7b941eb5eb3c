package co.galrilor.android.plugin.main.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import co.galrilor.android.plugin.main.R

/** Confirm dialog: a text with cancel and commit buttons; either button closes it and tells the listener. */
class SecondCommitDialog(context: Context?, themeRes: Int) : Dialog(context!!, themeRes) {
    private var listener: OnDialogItemClickListener? = null

    init {
        setContentView(R.layout.dialog_template_second_commit)
        findViewById<View>(R.id.dialog_tv_cancel)!!.setOnClickListener { click(false) }
        findViewById<View>(R.id.dialog_tv_commit)!!.setOnClickListener { click(true) }
    }

    private fun click(commit: Boolean) {
        dismiss()
        listener?.run {
            if (commit) onConfirm() else onCancel()
            onSecondCommitListener(commit)
        }
    }

    fun setContentText(text: CharSequence) {
        findViewById<TextView>(R.id.dialog_tv_content)!!.text = text
    }

    fun setDialogItemClickListener(listener: OnDialogItemClickListener) {
        this.listener = listener
    }

    /** Callers override either onSecondCommitListener or onCancel/onConfirm. */
    interface OnDialogItemClickListener {
        fun onSecondCommitListener(isCommit: Boolean) {}
        fun onCancel() {}
        fun onConfirm() {}
    }
}
