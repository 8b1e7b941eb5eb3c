/*
 * Binds each HotMoreLeftTitleModel to an item_hot_tag row, showing its js_name as the label and
 * using the item's isSelelct flag to choose the icon tint and the text color.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.defColInt
import co.galrilor.android.plugin.main.utils.HomeCommutils

class MoreLeftTagAdapter(
    private val context: Activity, data: List<HotMoreLeftTitleModel>
) : BxRecyclerViewAdapter<HotMoreLeftTitleModel>(
    context, R.layout.item_hot_tag, data
) {

    override fun convert(helper: RecyclerViewHolder, item: HotMoreLeftTitleModel, position: Int) {

        val tvTittle=helper.getView(R.id.hot_item_tag) as TextView
        // The cast is to a nullable ImageView, so a null result leaves imgV null and the ?. calls
        // below skip the tint.
        val imgV=helper.getView(R.id.hot_item_img) as ImageView?
        tvTittle.text=""+item.js_name
        // Both branches set the tint and the text color, so a reused row never keeps the previous
        // item's colors.
        if(item.isSelelct){
            imgV?.setColorFilter(defColInt)
            tvTittle.setTextColor(HomeCommutils.getColor(context,R.color.white))
        }else{
            imgV?.setColorFilter(Color.WHITE)
            tvTittle.setTextColor(HomeCommutils.getColor(context,R.color.default_txt_color))
        }
    }


}
