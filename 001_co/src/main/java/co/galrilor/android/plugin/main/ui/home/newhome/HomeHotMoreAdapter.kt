package co.galrilor.android.plugin.main.ui.home.newhome

import android.app.Activity
import android.widget.ImageView
import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.utils.HomeCommutils
import com.bumptech.glide.Glide

/** Game grid of the more-games pages: icon and name, greyed while the game is in maintenance (enable "2"). */
class HomeHotMoreAdapter(private val activity: Activity, list: MutableList<HomeSpeciesBean>) :
    BxRecyclerViewAdapter<HomeSpeciesBean>(activity, R.layout.item_home_hot_new, list) {

    override fun convert(holder: RecyclerViewHolder, t: HomeSpeciesBean, position: Int) {
        holder.setText(R.id.tv_name, t.pt_name)
        val img = holder.getView<ImageView>(R.id.img_hot)
        Glide.with(activity).load(t.icon).into(img)
        if (t.enable == "2") HomeCommutils.setImageColorFillter(img) else HomeCommutils.setImageColorFillterNull(img)
    }
}
