/*
 * Shows HomeSpeciesBean entries as tappable platform tiles, each with an icon and a name, and
 * keeps one tile highlighted. The selection lives in each bean's clickIndex field. convert paints
 * a row from that field. A tap on any tile other than the more entry calls setClickIndex, which
 * rewrites clickIndex across the list and redraws every row before the tap reaches the listener
 * set by setItemListener.
 */
package co.galrilor.android.plugin.main.adapter

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.utils.SORT_TAG_CP

import com.bumptech.glide.Glide

class HomePlatformAdapter(private val context: Activity, data: List<HomeSpeciesBean>) : BxRecyclerViewAdapter<HomeSpeciesBean>(context, R.layout.item_home_platform, data) {

    var showType = SORT_TAG_CP //显示的类型 彩票 真人 等等
    private var itemListener: ClickItemListener? = null

    fun setType(showType: String) {
        this.showType = showType
    }

    interface ClickItemListener {
        fun click(position: Int, item: HomeSpeciesBean)
    }

    override fun convert(holder: RecyclerViewHolder, item: HomeSpeciesBean, position: Int) {
        val mTitle = holder.getView<TextView>(R.id.tv_name)
        val img = holder.getView<ImageView>(R.id.img_hot)

        // isMore takes precedence over any icon value, and the ALL_SHOW marker shows a bundled
        // image instead of a Glide load.
        if (item.isMore) {
            img.setImageResource(R.mipmap.home_new_more)
        } else {
            if ("ALL_SHOW" == item.icon) {
                img.setImageResource(R.mipmap.home_new_all)
            } else {
                Glide.with(context).load(item.icon).into(img)
            }
        }
        mTitle.text = item.pt_name

        // Both branches set the text colour and the background, so a recycled row does not keep
        // the highlight of an earlier item.
        if (item.clickIndex == 1) {
            mTitle.setBackgroundResource(R.drawable.bg_platform_tv)
            mTitle.setTextColor(Color.parseColor("#F2F2F2"))
        } else {
            mTitle.setTextColor(Color.parseColor("#4E4E4E"))
            mTitle.setBackgroundResource(0)
        }

        holder.getView<RelativeLayout>(R.id.hot_item_id).setOnClickListener {
            if (!item.isMore) setClickIndex(position)
            // The listener is called for more tiles too, but only after the selection has been
            // updated for other tiles; with no listener set, a tap only moves the highlight.
            itemListener?.click(position, item)
        }

    }

    /**
     * Sets clickIndex to 1 at position and 0 everywhere else. For example, three items and
     * position 1 give 0,1,0, and a position outside the list clears them all.
     */
    fun setClickIndex(position: Int) {
        for (i in 0 until data.size) {
            data[i].clickIndex = if (position == i) 1 else 0
        }
        notifyDataSetChanged()
    }

    fun setItemListener(listener: ClickItemListener) {
        itemListener = listener
    }
}
