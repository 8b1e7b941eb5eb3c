/*
 * Binds type-2 rows as headers using the same title layout as the type-1 header. It hides the edit
 * label and the imgBG view, so this header offers no edit control.
 */
package co.galrilor.android.plugin.main.widget.draggrid

import android.view.View

import co.galrilor.adapter.recycler.base.RecyclerItemViewDelegate
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R

class ChannelOtherDelagate(channelNewApapter: ChannelNewApapter) : RecyclerItemViewDelegate<Channel> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_channel_title

    }

    override fun isForViewType(item: Channel?, position: Int): Boolean {
        return item!!.dataItemType == 2
    }

    override fun convert(baseViewHolder: RecyclerViewHolder?, channel: Channel?, position: Int) {
        // Throws if the holder or channel is null, because of the non-null assertions.
        baseViewHolder!!.setText(R.id.tvTitle, channel!!.title).setVisible(R.id.tvEdit, false)
        val imgbg = baseViewHolder.getView<View>(R.id.imgBG)
        imgbg.visibility = View.INVISIBLE
    }

}
