/*
 * Fills a grid from a list of HomeAddItemModel, inflating one cell per entry and reusing recycled
 * cells through a ViewHolder stored in each view's tag. Each cell shows the item's name and an
 * icon chosen from its tag by HomeCommutils. The entry tagged addTypeTZ, or named 添加, gets a
 * circular background instead of the one the layout defines.
 */
package co.galrilor.android.plugin.main.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.HomeAddItemModel
import co.galrilor.android.plugin.main.utils.HomeCommutils

class HomeAddItemGridAdapter
/**
 * @param context 上下文对象
 */
    (private val context: Context, private val datas: List<HomeAddItemModel>) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return datas.size
    }

    override fun getItem(position: Int): Any {
        return datas[position]
    }

    override fun getItemId(position: Int): Long {
        // Positions double as ids, so an item's id changes when the list order changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            view = inflater.inflate(R.layout.dialog_add_grid_item_layout, null)
            holder.addIcon = view.findViewById<ImageView>(R.id.imgAddIcon)
            holder.addName = view.findViewById<TextView>(R.id.tvAddName)
            holder.addImgRoot = view.findViewById<LinearLayout>(R.id.llImgRoot)
            // Keeps the layout's own background so that a reused cell which no longer holds the
            // add entry can get it back.
            holder.defaultBg = holder.addImgRoot?.background
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        val bean = datas[position]
        // Both branches set the background, because a recycled view may still carry the circle
        // from the item it showed before.
        if ("addTypeTZ" == bean.itemTag || "添加" == bean.itemName) {
            holder.addImgRoot!!.setBackgroundResource(R.mipmap.additemcircle)
        } else {
            holder.addImgRoot!!.background = holder.defaultBg
        }
        holder.addIcon!!.setImageResource(HomeCommutils.setHomeAddIconFromType(bean.itemTag))
        holder.addName!!.text = bean.itemName
        return view
    }

    inner class ViewHolder {
        var addIcon: ImageView? = null
        var addName: TextView? = null
        var addImgRoot: LinearLayout? = null
        var defaultBg: Drawable? = null
    }
}
