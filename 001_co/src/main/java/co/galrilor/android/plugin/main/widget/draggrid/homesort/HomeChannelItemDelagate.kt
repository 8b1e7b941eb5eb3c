/*
 * Binds each tag text to a grid cell and starts drags from touches on it. Every item uses this one
 * layout, because isForViewType always returns true. On each bind it records the first bound
 * holder in the adapter, hides the image and the delete icon, and calls startEditMode. The touch
 * handler reads and writes the adapter's startTime and compares it with SPACE_TIME.
 */
package co.galrilor.android.plugin.main.widget.draggrid.homesort

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import co.galrilor.adapter.recycler.base.RecyclerItemViewDelegate
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.commonlib.utils.CommonExt
import co.galrilor.android.plugin.main.R

/**
 * Describe: 首页排序项样式
 */
class HomeChannelItemDelagate(val channelNewApapter: HomeChannelNewApapter) : RecyclerItemViewDelegate<String> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_home_channel
    }

    override fun isForViewType(item: String?, position: Int): Boolean {
        return true
    }

    override fun convert(viewHolder: RecyclerViewHolder?, itemStr: String?, position: Int) {

        // Only the first holder ever bound is kept; later binds leave it unchanged.
        if (null == channelNewApapter.mSelectViewHolder) {
            channelNewApapter.mSelectViewHolder=viewHolder
        }
        viewHolder!!.getView<LinearLayout>(R.id.llChannel).setBackgroundResource(R.drawable.bg_channel_my_shape)
        with(CommonExt) { viewHolder.getView<ImageView>(R.id.imgChannel).gone() }


        viewHolder.setVisible(R.id.ivDelete, false)
        // Runs on every bind. Because the delete icons' tags are false or null, startEditMode
        // keeps them invisible.
        channelNewApapter.startEditMode(true)

        // onStarDrag is called on every touch event before the timing check, so a drag starts at
        // once. Returning false leaves the event unconsumed.
        viewHolder.setOnTouchListener(R.id.llChannel, View.OnTouchListener { v, me ->

            channelNewApapter.onChannelDragListener!!.onStarDrag(viewHolder)
            //item按下
            when (me.action) {
                MotionEvent.ACTION_DOWN -> channelNewApapter.startTime = System.currentTimeMillis()
                MotionEvent.ACTION_MOVE -> {

                    // Asks for the drag again once a move comes more than SPACE_TIME (100 ms)
                    // after ACTION_DOWN.
                    if (System.currentTimeMillis() - channelNewApapter.startTime > channelNewApapter.SPACE_TIME) {
                        if (null != channelNewApapter.onChannelDragListener) {
                            channelNewApapter.onChannelDragListener!!.onStarDrag(viewHolder)
                        }
                    }
                }
                // Resetting to 0 makes the next press start timing afresh.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> channelNewApapter.startTime = 0
            }
            false
        }).getView<View>(R.id.ivDelete).apply {
            // startEditMode reads this false tag and keeps the icon invisible.
            tag = false
        }

        viewHolder.setText(R.id.tvChannel, itemStr)
                .setOnClickListener(R.id.ivDelete, View.OnClickListener { })
    }
}
