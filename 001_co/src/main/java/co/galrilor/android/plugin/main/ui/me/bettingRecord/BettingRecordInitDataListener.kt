/*
 * Each click builds a BottomDialog with the betting dialog layout, attaches the activity's shared
 * date adapter and a vertical list manager to its list, and sends date taps back to the activity.
 * All state lives in the activity's mDialog and mDateAdapter fields.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import co.galrilor.adapter.recycler.base.OnItemClick
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.me.bettingRecord.dialog.BottomDialog

/**
 * Opens the bottom date dialog and refreshes the records for the picked date.
 */
internal class BettingRecordInitDataListener(private val activity: BettingRecordActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        // Each click stores a fresh dialog in the activity, replacing any earlier one.
        activity.mDialog = BottomDialog()
        activity.mDialog.initBottomDialog(activity, R.layout.dialog_betting, R.style.bottomviewtheme_defalut, true)
        // The lookup runs after initBottomDialog, which is given the layout holding this list.
        activity.mDialog.getViewLayout().findViewById<RecyclerView>(R.id.dialog_betting_recycler).adapter = activity.mDateAdapter
        activity.mDialog.getViewLayout().findViewById<RecyclerView>(R.id.dialog_betting_recycler).layoutManager = LinearLayoutManager(activity)

        // The listener is set again on the shared adapter each time the dialog is built.
        activity.mDateAdapter.setOnItemClickListener(object : OnItemClick {
            override fun onItemClick(p0: View?, p1: RecyclerView.ViewHolder?, pos: Int) {
                activity.setDateClickRefresh(pos)
            }

            // Returning false leaves long presses unhandled.
            override fun onItemLongClick(p0: View?, p1: RecyclerView.ViewHolder?, p2: Int): Boolean {
                return false
            }

        })
    }
}
