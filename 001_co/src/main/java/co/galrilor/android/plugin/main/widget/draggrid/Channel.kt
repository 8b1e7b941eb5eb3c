package co.galrilor.android.plugin.main.widget.draggrid

import com.google.gson.Gson

/** One entry of the quick-add grid (dataItemType 1-4 picks the row view), ordered by itemPosition; toString gives JSON. */
class Channel(var dataItemType: Int, var title: String, var titleTag: String, var itemType: String, var itemPosition: Int) : Comparable<Channel> {
    override fun compareTo(other: Channel) = itemPosition.compareTo(other.itemPosition)

    override fun toString(): String = Gson().toJson(this)
}
