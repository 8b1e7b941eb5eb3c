/*
 * Adapter over the tag texts that registers one delegate under view type 0. It also holds state
 * the delegate shares: the drag listener, the press start time, a 100 ms threshold and the first
 * bound holder. startEditMode walks the RecyclerView's attached children and shows each delete
 * icon only when its tag is true and edit mode is on.
 */
package co.galrilor.android.plugin.main.widget.draggrid.homesort

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import co.galrilor.adapter.recycler.RecyclerMultiItemTypeAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.widget.draggrid.OnChannelDragListener

class HomeChannelNewApapter(context: Context, recyclerView: RecyclerView?, data: List<String>) : RecyclerMultiItemTypeAdapter<String>(context, data) {

    var mSelectViewHolder: RecyclerViewHolder? = null
    /**
     * Must not be null, because startEditMode dereferences it with !!; the activity passes
     * dragRecyclerView.
     */
    var mRecyclerView: RecyclerView? = null

    var startTime: Long = 0
    /**
     * Threshold in milliseconds that the delegate compares with the time since startTime.
     */
    val SPACE_TIME: Long = 100

    var onChannelDragListener: OnChannelDragListener? = null
    var onSaveListener: OnSaveListener? = null
    var mIsEdit = true

    init {
        mRecyclerView = recyclerView
        addItemViewDelegate(0, HomeChannelItemDelagate(this))
    }


    /**
     * 开始删除模式，显示删除按钮
     *
     */
    fun startEditMode(isEdit: Boolean) {
        mIsEdit = isEdit
        // Covers only the child views currently attached, not every adapter item.
        val rvCount = mRecyclerView!!.childCount
        for (i in 0 until rvCount) {
            val item = mRecyclerView!!.getChildAt(i)
            val view: View? = item.findViewById(R.id.ivDelete)

            if (view is ImageView) {
                val imgChannel = view as ImageView
                // A missing tag counts as false. For example, a tag of false with isEdit true
                // gives INVISIBLE.
                val tag = if (imgChannel.tag == null) false else imgChannel.tag as Boolean
                imgChannel.visibility = if (tag && isEdit) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Description:保存回调
     */
    interface OnSaveListener {

        /**
         * 点击保存时 回调
         */
        fun onSaveData()
    }
}
