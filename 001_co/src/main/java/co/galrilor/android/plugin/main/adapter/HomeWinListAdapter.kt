package co.galrilor.android.plugin.main.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.HomeNoticeBean

/** Rows of the winners marquee: who won in which game, and how much. */
class HomeWinListAdapter(private val activity: Activity, private val list: MutableList<HomeNoticeBean>) : BaseAdapter() {
    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val v = convertView ?: activity.layoutInflater.inflate(R.layout.item_marquee_view, parent, false)
        val b = list[position]
        v.findViewById<TextView>(R.id.tv_provenance)!!.text = "恭喜 ${b.username} 在${b.gamename}中奖"
        v.findViewById<TextView>(R.id.tv_gain)!!.text = "${b.win}元"
        return v
    }
}
