package co.galrilor.android.plugin.main.widget.draggrid

import co.galrilor.adapter.recycler.base.RecyclerViewHolder

/** Moves inside the channel grid and between its two groups. */
interface OnChannelListener {
    fun onItemMove(starPos: Int, endPos: Int)
    fun onMoveToMyChannel(starPos: Int, endPos: Int)
    fun onMoveToOtherChannel(starPos: Int, endPos: Int)
}

/** Channel grid listener that also starts the drag of a held item. */
interface OnChannelDragListener : OnChannelListener {
    fun onStarDrag(baseViewHolder: RecyclerViewHolder)
}
