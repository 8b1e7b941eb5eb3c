/*
 * Shows column 0 of each row, the column TableAdapter leaves out, as a single fixed-width text
 * cell. It uses the same 32dp height and parity striping so the two lists line up row for row. The
 * cell is created only when setTextsWidth has supplied a non-empty width list before the holder is
 * built, and binding then writes into that cell.
 */
package co.galrilor.android.plugin.main.tableview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import co.galrilor.android.plugin.main.R

class TableTitleAdapter(private val mContext: Context, private val mList: List<List<String>>) : RecyclerView.Adapter<TableTitleAdapter.TableHolder>() {

    private var itemHeight: Int =  0
    private var mFloats: List<Float> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableHolder {
        return TableHolder(LayoutInflater.from(mContext).inflate(R.layout.item_table, parent, false))
    }

    override fun onBindViewHolder(holder: TableHolder, position: Int) {
        // Sets the text from the row's first entry; backgrounds alternate even efefef and odd
        // white, matching TableAdapter.
        if (mList.isNotEmpty() && position <= mList.size - 1) {
            holder.inflate!!.text = mList[position][0]
        }
        if (position % 2 == 0) {
            holder.inflate!!.setBackgroundResource(R.drawable.textview_border_efefef)
        } else {
            holder.inflate!!.setBackgroundResource(R.drawable.textview_border_white)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class TableHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemTitle: LinearLayout? = null
        var inflate: TextView? = null

        init {
            itemTitle = itemView.findViewById<LinearLayout>(R.id.item)
            // The width comes from mFloats[0], the entry TableAdapter skips, so the title column
            // takes that slot's width.
            if (mFloats.isNotEmpty()) {
                val tvView: View = LayoutInflater.from(mContext).inflate(R.layout.item_table_content_tv, null)
                inflate = tvView as TextView
                inflate!!.textSize = 14f
                itemTitle!!.addView(inflate)

                val layoutParams = inflate!!.layoutParams
                layoutParams.width = mFloats[0].toInt()
                layoutParams.height = getItemHeight()
                inflate!!.layoutParams = layoutParams
            }
        }
    }

    fun setTextsWidth(floats: List<Float>) {
        mFloats = floats
    }

    /**
     * Same lazy 32dp height as TableAdapter; dp2px adds 0.5 before truncating so the result rounds
     * to the nearest pixel.
     */
    fun getItemHeight(): Int {
        if (itemHeight == 0) {
            itemHeight = dp2px(32f)
        }
        return itemHeight
    }

    private fun dp2px(dpValue: Float): Int {
        val scale = mContext.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
