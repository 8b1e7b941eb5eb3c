package co.galrilor.android.plugin.main.ui.home.newhome

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.OnItemClick
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.test.login.LoginUtil
import com.bumptech.glide.Glide

/**
 * Platform list of the electronic/card/fishing pages: each row shows a platform and, once the
 * games are ready, a grid of its games (opened with "展开"); a game click asks for its login.
 */
class HomeHotMoreDZAdapter(private val activity: Activity, list: MutableList<HomeSpeciesBean>) :
    BxRecyclerViewAdapter<HomeSpeciesBean>(activity, R.layout.item_home_dz_new, list) {
    private var listener: MoreGetChildListener? = null
    private var children: Map<String, List<HomeSpeciesBean>> = emptyMap()
    private val opened = HashSet<String>()

    override fun convert(holder: RecyclerViewHolder, t: HomeSpeciesBean, position: Int) {
        holder.setText(R.id.pt_name, t.pt_name)
        Glide.with(activity).load(t.icon).into(holder.getView<ImageView>(R.id.pt_icon))
        val open = opened.contains(t.tag)
        holder.setText(R.id.dz_more_tv, if (open) "收起" else "展开")
        holder.setOnClickListener(R.id.dz_more, View.OnClickListener {
            if (!opened.remove(t.tag)) opened.add(t.tag)
            notifyItemChanged(position)
        })
        val grid = holder.getView<RecyclerView>(R.id.recyclerView)
        grid.visibility = if (open) View.VISIBLE else View.GONE
        if (!open) return
        val games = children[t.tag].orEmpty()
        grid.layoutManager = GridLayoutManager(activity, 4)
        grid.adapter = HomeHotMoreAdapter(activity, games.toMutableList()).apply {
            setOnItemClickListener(object : OnItemClick {
                override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                    val g = games[position]
                    if (!LoginUtil.isLogin()) HomeCommutils.showLoginDialog(activity)
                    else listener?.getEleLogin(g, g.tag, if (g.id_tag_key.isNullOrEmpty()) g.gameid else g.id_tag_key, g.type)
                }

                override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) = false
            })
        }
    }

    fun setMoreGetChildListener(listener: MoreGetChildListener) {
        this.listener = listener
    }

    /** The games of each platform tag have arrived. */
    fun setChildDataIsReady(children: Map<String, List<HomeSpeciesBean>>) {
        this.children = children
        notifyDataSetChanged()
    }

    fun notifyDataRefresh() = notifyDataSetChanged()

    interface MoreGetChildListener {
        fun getEleLogin(bean: HomeSpeciesBean, tag: String, id: String, type: String)
        fun loadChildDatas(tag: String): List<HomeSpeciesBean>
    }
}
