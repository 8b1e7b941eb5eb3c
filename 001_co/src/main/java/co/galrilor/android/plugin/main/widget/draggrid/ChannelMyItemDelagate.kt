/*
 * Binds the header row for items whose dataItemType is 1 and lets its tvEdit label switch the
 * shared adapter in and out of edit mode. Each click flips the mode and relabels the button.
 * Leaving edit mode also calls the adapter's save listener, if one is set.
 */
package co.galrilor.android.plugin.main.widget.draggrid

import android.view.View

import co.galrilor.adapter.recycler.base.RecyclerItemViewDelegate
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R

class ChannelMyItemDelagate(val channelNewApapter: ChannelNewApapter) :
        RecyclerItemViewDelegate<Channel> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_channel_title
    }

    /**
     * Throws if item is null because of the non-null assertion. It matches only type 1, the key
     * this delegate is registered under in the adapter.
     */
    override fun isForViewType(item: Channel?, position: Int): Boolean {
        return item!!.dataItemType == 1
    }

    override fun convert(baseViewHolder: RecyclerViewHolder?, channel: Channel?, position: Int) {
        // The holder is stored on the adapter each time this row is bound, so the most recently
        // bound header replaces any earlier one.
        channelNewApapter.mEditViewHolder = baseViewHolder
        baseViewHolder!!.setText(R.id.tvTitle, channel!!.title)
                .setOnClickListener(R.id.tvEdit, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // mIsEdit is read when the click happens, so the same button enters edit
                        // mode on one click and leaves it on the next. startEditMode changes the
                        // delete icons only on children that are attached.
                        if (!channelNewApapter.mIsEdit) {
                            channelNewApapter.startEditMode(true)
                            baseViewHolder.setText(R.id.tvEdit, "保存")
                        } else {
                            channelNewApapter.startEditMode(false)
                            baseViewHolder.setText(R.id.tvEdit, "编辑")
                            //保存修改后的数据
                            if (null != channelNewApapter.onSaveListener)
                                channelNewApapter.onSaveListener!!.onSaveData()
                        }
                    }
                })

    }

}
