/*
 * A multi-type RecyclerView adapter splits channels by dataItemType into four kinds, each bound by
 * a delegate that holds a reference back to this adapter. The delegates read and write the
 * adapter's public state: the edit flag, the listeners and the cached view holders. Tapping a
 * type-4 item asks onChannelDragListener to move that item and calls startAnimation.
 * startAnimation lays a bitmap copy of the tapped view over the RecyclerView's parent and slides
 * the copy to a target point. startEditMode walks the attached children to show or hide delete
 * icons, and the position helpers scan mData to find where each section ends.
 */
package co.galrilor.android.plugin.main.widget.draggrid

import android.content.Context
import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import co.galrilor.adapter.recycler.RecyclerMultiItemTypeAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R

class ChannelNewApapter(context: Context, recyclerView: RecyclerView?, data: MutableList<Channel>) : RecyclerMultiItemTypeAdapter<Channel>(context, data) {
    //编辑按钮view
    var mEditViewHolder: RecyclerViewHolder? = null

    var mSelectViewHolder: RecyclerViewHolder? = null
    var mUnselectViewHolder: RecyclerViewHolder? = null
    var onSaveListener: OnSaveListener? = null
    /**
     * RecyclerView
     */
    var mRecyclerView: RecyclerView? = recyclerView
    var onChannelDragListener: OnChannelDragListener? = null
    /**
     * Read by the header delegate's click handler to decide whether the next click enters or
     * leaves edit mode.
     */
    var mIsEdit: Boolean = true
    var startTime: Long = 0
    val SPACE_TIME: Long = 100

    init {
        // Each key equals the value its delegate's isForViewType tests, so a dataItemType outside
        // 1 to 4 has no delegate.
        addItemViewDelegate(1, ChannelMyItemDelagate(this))
        addItemViewDelegate(3, ChannelMyChannelItemDelagate(this))
        addItemViewDelegate(2, ChannelOtherDelagate(this))
        addItemViewDelegate(4, ChannelOtherChannelDelagate(this))
    }


    fun setEditViewHolder(viewhodler: RecyclerViewHolder?) {
        this.mEditViewHolder = viewhodler
    }

    /**
     * Counts entries whose dataItemType is 3.
     */
    val myChannelSize: Int get() {
        // The list is scanned in full on every read, so the count reflects the current
        // dataItemType values at that moment.
        var count = 0
        for (bean in mData)
            if (bean.dataItemType == 3)
                count++
        return count
    }

    /**
     * Duration, in milliseconds, of the slide animation built in getTranslateAnimator.
     */
    private val ANIM_TIME = 360

    /**
     * 开始位移动画
     *
     * @param currentView
     * @param targetX     x终点坐标
     * @param targetY     y轴终点坐标
     */
    fun startAnimation(currentView: View, targetX: Int, targetY: Int) {
        // The RecyclerView's parent must be a ViewGroup that can hold the copy, so the copy can be
        // drawn above the list while the real item is hidden.
        val moveLayout = mRecyclerView!!.parent as ViewGroup//移动的框架布局
        //需要移动的克隆的view
        val mirrorView = addMirrorView(moveLayout, currentView)
        // Deltas are measured from the view's own left and top. For example, a target of (300,
        // 120) from a view at (100, 40) gives a slide of (200, 80).
        val translateAnimation = getTranslateAnimator((targetX - currentView.left).toFloat(), (targetY - currentView.top).toFloat())
        // The real item is hidden while its copy moves, so the channel does not appear twice.
        currentView.visibility = View.INVISIBLE
        mirrorView.startAnimation(translateAnimation)
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

                // The copy is removed at the end. The real view is made visible again only if it
                // is still INVISIBLE, so any other visibility set in the meantime is kept.
                moveLayout.removeView(mirrorView)

                if (currentView.visibility == View.INVISIBLE) {
                    currentView.visibility = View.VISIBLE
                }
            }

        })

    }

    /**
     * 把移动的view克隆添加到移动的容器去
     *
     * @param parent
     * @param itemView
     */
    private fun addMirrorView(parent: ViewGroup, itemView: View): ImageView {
        // Destroying and re-enabling the drawing cache forces a fresh snapshot.
        // Bitmap.createBitmap copies that snapshot, so the image outlives the cache, which is
        // turned off again after the copy.
        itemView.destroyDrawingCache()
        itemView.isDrawingCacheEnabled = true
        val context = itemView.context

        val mirrorView = ImageView(context)
        //创建一个Bitmap，并复制到mirrorView上
        val bitmap = Bitmap.createBitmap(itemView.drawingCache)
        mirrorView.setImageBitmap(bitmap)
        itemView.isDrawingCacheEnabled = false

        val locations = IntArray(2)
        itemView.getLocationOnScreen(locations)
        val locationRecyclerView = IntArray(2)
        mRecyclerView!!.getLocationOnScreen(locationRecyclerView)
        //parent是mRecyclerView的父控件，所以要两者之间取差值
        val width = bitmap.width
        val height = bitmap.height
        val params = FrameLayout.LayoutParams(width, height)
        // The top margin is the item's screen y minus the RecyclerView's screen y. For example, an
        // item at screen y 700 in a list at 500 gets a margin of 200.
        params.setMargins(locations[0], locations[1] - locationRecyclerView[1], 0, 0)

        parent.addView(mirrorView, params)
        return mirrorView
    }

    /**
     * 位移动画
     *
     * @param toX
     * @param toY
     * @return
     */
    private fun getTranslateAnimator(toX: Float, toY: Float): TranslateAnimation {
        // The start offset is zero relative to the view itself, and the end is in absolute pixels.
        // setFillAfter keeps the copy at the end point until onAnimationEnd removes it.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, toX, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, toY)
        translateAnimation.setDuration(ANIM_TIME.toLong())
        translateAnimation.setFillAfter(true)
        return translateAnimation
    }

    /**
     * 获取频道条目第一个的position
     *
     * @return
     */
    val otherFirstPosition: Int get() {
        // Returns the index of the first type-4 item, or -1 when there is none.
        for (i in mData.indices)
            if (4 == mData[i].dataItemType)
                return i
        return -1
    }

    /**
     * 获取我的频道条目最后一个的position
     *
     * @return
     */
    fun getMyLastPosition(): Int {
        // Scans backwards, so the result is the last type-3 item, or -1 when there is none. The
        // type-4 delegate inserts just after this index.
        for (i in mData.indices.reversed())
            if (3 == mData[i].dataItemType)
                return i
        return -1
    }

    fun startEditMode(isEdit: Boolean) {
        mIsEdit = isEdit
        // Only children currently attached to the RecyclerView are updated here.
        val childCount = mRecyclerView!!.childCount
        for (i in 0 until childCount) {
            val child = mRecyclerView!!.getChildAt(i)
            // Rows whose layout has no ivDelete view are skipped.
            val iv_delete = child.findViewById<View>(R.id.ivDelete) ?: continue
            if (iv_delete is ImageView) {
                // The icon's tag acts as a per-row flag, and a missing tag counts as false. The
                // icon shows only when the tag is true and edit mode is on, and a non-Boolean tag
                // would throw ClassCastException.
                val isTag = if (iv_delete.getTag() == null) false else iv_delete.getTag() as Boolean
                iv_delete.setVisibility(if (isTag && isEdit) View.VISIBLE else View.INVISIBLE)
            }
        }
    }

    /**
     * The header delegate calls onSaveData when edit mode is switched off.
     */
    interface OnSaveListener {
        fun onSaveData()
    }
}
