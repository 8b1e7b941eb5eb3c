package co.galrilor.android.plugin.main.adapter

import android.app.Activity
import android.widget.TextView
import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean

/** Platform picker of the more-games popup; the platform whose tag is currTag shows selected. */
class FactSelectAdapter(list: MutableList<HomeSpeciesBean>?, activity: Activity, private val currTag: String) :
    BxRecyclerViewAdapter<HomeSpeciesBean>(activity, R.layout.dialog_caizhong_select_item, list) {
    private var listener: OnFactItemClickListener? = null

    override fun convert(holder: RecyclerViewHolder, t: HomeSpeciesBean, position: Int) {
        val tv = holder.getView<TextView>(R.id.tv_select_item)
        tv.text = t.pt_name
        tv.setBackgroundResource(if (t.tag == currTag) R.mipmap.select_bg else R.mipmap.unselect_bg)
        tv.setOnClickListener { listener?.onCaiItemClick(t, position) }
    }

    fun setItemClickListener(listener: OnFactItemClickListener) {
        this.listener = listener
    }

    interface OnFactItemClickListener {
        fun onCaiItemClick(bean: HomeSpeciesBean?, position: Int)
    }
}
