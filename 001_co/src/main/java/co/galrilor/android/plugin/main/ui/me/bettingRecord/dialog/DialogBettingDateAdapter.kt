package co.galrilor.android.plugin.main.ui.me.bettingRecord.dialog

import android.content.Context
import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R

/** Choice rows of the bottom filter dialog (date ranges, states), one text each. */
class DialogBettingDateAdapter(context: Context, list: List<String>) :
    BxRecyclerViewAdapter<String>(context, R.layout.dialog_betting_details, list) {

    override fun convert(holder: RecyclerViewHolder, t: String, position: Int) {
        holder.setText(R.id.tv_today, t)
    }

    interface OnItemClickListener {
        fun onItemClickListener(position: Int)
    }
}
