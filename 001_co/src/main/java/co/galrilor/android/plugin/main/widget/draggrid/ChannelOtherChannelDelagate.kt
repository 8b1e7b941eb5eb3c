/*
 * Binds the type-4 rows and moves a tapped channel into the type-3 section. On a tap, it finds the
 * last type-3 position and works out where the tapped view should land, next to or below that
 * item. It then sets the channel to type 3 and asks onChannelDragListener to move it from its
 * current position to just after that item. The slide animation runs only when the last type-3
 * item's view is attached; otherwise only the data move happens.
 */
package co.galrilor.android.plugin.main.widget.draggrid

import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.LinearLayout

import co.galrilor.adapter.recycler.base.RecyclerItemViewDelegate
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R

class ChannelOtherChannelDelagate(val channelNewApapter: ChannelNewApapter) :
        RecyclerItemViewDelegate<Channel> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_channel
    }

    override fun isForViewType(item: Channel?, position: Int): Boolean {
        return item!!.dataItemType == 4
    }

    override fun convert(baseViewHolder: RecyclerViewHolder?, channel: Channel?, position: Int) {
        // Keeps the first holder bound for this type; later bindings leave it unchanged.
        if (channelNewApapter.mUnselectViewHolder == null)
            channelNewApapter.mUnselectViewHolder = baseViewHolder
        baseViewHolder!!.getView<LinearLayout>(R.id.llChannel).setBackgroundResource(R.drawable.add_outer_bg)

        baseViewHolder.setText(R.id.tvChannel, channel!!.title)
                .setVisible(R.id.ivDelete, false)
                .setOnClickListener(R.id.tvChannel, object : View.OnClickListener {

                    override fun onClick(v: View?) {
                        var lastMyPosition = channelNewApapter.getMyLastPosition()
                        //获取当前点击的position
                        var position = baseViewHolder.layoutPosition
                        val fistView = channelNewApapter.mRecyclerView!!.layoutManager.findViewByPosition(lastMyPosition)
                        val currentView = channelNewApapter.mRecyclerView!!.layoutManager.findViewByPosition(position)
                        // The animation needs the target item's view. findViewByPosition returns
                        // null for a position with no laid-out view, and indexOfChild(null) then
                        // gives -1.
                        if (channelNewApapter.mRecyclerView!!.indexOfChild(fistView) >= 0 && lastMyPosition != -1) {
                            //获取当前列数
                            var spanCount = (channelNewApapter.mRecyclerView!!.layoutManager as GridLayoutManager).spanCount
                            // By default the landing spot is just right of the last type-3 item on
                            // the same row. For example, left 200 and width 100 give x 300.
                            var x = fistView!!.left + fistView.width
                            var y: Int = fistView.top
                            // When the type-3 count is a multiple of the span count, the row is
                            // full. The spot then moves to the left edge of the item three
                            // positions before the last one, one row height lower.
                            if ((channelNewApapter.myChannelSize % spanCount) == 0) {
                                //如果我的条目填满了一行，则换行再加最后一个
                                val firstItemView = channelNewApapter.mRecyclerView!!.layoutManager.findViewByPosition(channelNewApapter.getMyLastPosition() - 3)
                                x = firstItemView!!.left
                                y = firstItemView.top + firstItemView.height
                            }
                            // The type changes before the listener is notified, so on rebinding
                            // the adapter picks the type-3 delegate for this item.
                            channel.dataItemType = 3
                            //从可添加的频道移除
                            if (channelNewApapter.onChannelDragListener != null)
                                channelNewApapter.onChannelDragListener!!.onMoveToMyChannel(position, lastMyPosition + 1)

                            //开启移动动画
                            channelNewApapter.startAnimation(currentView, x, y)
                        } else {
                            channel.dataItemType = 3
                            // With no type-3 item, -1 becomes 0, so the target index passed on is
                            // 1.
                            if (lastMyPosition == -1) lastMyPosition = 0
                            //从可添加的频道移除
                            if (channelNewApapter.onChannelDragListener != null)
                                channelNewApapter.onChannelDragListener!!.onMoveToMyChannel(position, lastMyPosition + 1)

                        }
                    }

                })

    }

}
