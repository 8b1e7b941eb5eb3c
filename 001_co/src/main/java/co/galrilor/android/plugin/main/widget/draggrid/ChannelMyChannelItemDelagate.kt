/*
 * Binds the rows of the shown group (dataItemType 3) for ChannelNewApapter, sharing state with it
 * through its fields: mSelectViewHolder, mIsEdit, startTime, mEditViewHolder, otherFirstPosition
 * and myChannelSize. A touch that moves after a hold longer than SPACE_TIME starts a drag through
 * onChannelDragListener. In edit mode, clicking the delete icon retypes the channel to 4 and asks
 * the listener to move it into the other group. When that group's first row is on screen, the
 * removed row is also animated toward it.
 */
package co.galrilor.android.plugin.main.widget.draggrid

import android.support.v7.widget.GridLayoutManager
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import co.galrilor.adapter.recycler.base.RecyclerItemViewDelegate
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.commonlib.utils.CommonExt
import co.galrilor.android.plugin.main.R

class ChannelMyChannelItemDelagate(val channelNewApapter: ChannelNewApapter) : RecyclerItemViewDelegate<Channel> {


    override fun convert(baseViewHolder: RecyclerViewHolder?, channel: Channel?, position: Int) {
        // Only the first holder ever bound is kept; later binds leave it in place.
        if (channelNewApapter.mSelectViewHolder == null) {
            channelNewApapter.mSelectViewHolder = baseViewHolder
        }
        baseViewHolder!!.getView<LinearLayout>(R.id.llChannel).setBackgroundResource(R.drawable.bg_channel_my_shape)
        val imgChannel = baseViewHolder.getView<ImageView>(R.id.imgChannel)
        with(CommonExt) { imgChannel.gone() }
        baseViewHolder.setVisible(R.id.ivDelete, channelNewApapter.mIsEdit)
        // While in edit mode, each bind keeps edit mode on and relabels the save button.
        // mEditViewHolder must already be set, or the !! throws.
        if (channelNewApapter.mIsEdit) {
            channelNewApapter.startEditMode(true)
            channelNewApapter.mEditViewHolder!!.setText(R.id.tvSave, "完成")
        }
        // The ACTION_MOVE check starts the drag once
        // SPACE_TIME has passed since ACTION_DOWN.
        val deleteView = baseViewHolder.setOnTouchListener(R.id.llChannel, View.OnTouchListener { _, event ->
            when (event.action) {
                // startTime is one field on the adapter, so every row shares the same hold timer.
                MotionEvent.ACTION_DOWN -> channelNewApapter.startTime = System.currentTimeMillis()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> channelNewApapter.startTime = 0
                MotionEvent.ACTION_MOVE -> if (System.currentTimeMillis() - channelNewApapter.startTime > channelNewApapter.SPACE_TIME) {
                    if (channelNewApapter.onChannelDragListener != null) {
                        channelNewApapter.onChannelDragListener!!.onStarDrag(baseViewHolder)
                    }
                }
                else -> { }
            }
            // Returning false leaves the event unconsumed, so other handlers on the view still
            // receive it.
            false
        }).getView<View>(R.id.ivDelete)
        deleteView.tag = true
        baseViewHolder.setText(R.id.tvChannel, channel!!.title)
        baseViewHolder.setOnClickListener(R.id.ivDelete, View.OnClickListener {
            if (channelNewApapter.mIsEdit) {        // 处于编辑模式
                // If the other group's first row is not attached, or the group has no first
                // position (-1), the move happens without animation. The target is then the list's
                // last index, or otherFirstPosition - 1, so 8 gives 7.
                val otherFirstPosition = channelNewApapter.otherFirstPosition
                val layoutPosition = baseViewHolder.layoutPosition
                val firstView = channelNewApapter.mRecyclerView!!.layoutManager!!.findViewByPosition(otherFirstPosition)
                val cuurentView = channelNewApapter.mRecyclerView!!.layoutManager!!.findViewByPosition(layoutPosition)
                if (channelNewApapter.mRecyclerView!!.indexOfChild(firstView) < 0 || otherFirstPosition == -1) {
                    channel.dataItemType = 4
                    channelNewApapter.onChannelDragListener?.onMoveToOtherChannel(layoutPosition, if (otherFirstPosition == -1) channelNewApapter.data.size - 1 else otherFirstPosition - 1)
                    return@OnClickListener
                }
                // The animation targets the other group's first row. When myChannelSize %
                // spanCount == 1 (4 % 3), the shown group's last row holds one item, and the
                // target y is raised by one row height.
                val spanCount = (channelNewApapter.mRecyclerView!!.layoutManager as GridLayoutManager).spanCount
                var x = firstView.left
                var y = firstView.top
                if (channelNewApapter.myChannelSize % spanCount == 1) {
                    y -= firstView.height
                }
                // Setting type 4 means isForViewType no longer matches this row when it is bound
                // again.
                channel.dataItemType = 4
                if (channelNewApapter.onChannelDragListener != null) {
                    channelNewApapter.onChannelDragListener!!.onMoveToOtherChannel(layoutPosition, otherFirstPosition - 1)
                }
                // cuurentView was looked up before the move, so the animation runs on the row as
                // it was shown.
                channelNewApapter.startAnimation(cuurentView, x, y)
            }
        })

    }

    override fun isForViewType(item: Channel?, position: Int): Boolean {
        // A null item throws here because of the !!.
        return item!!.dataItemType == 3
    }

    override fun getItemViewLayoutId(): Int = R.layout.item_channel
}
