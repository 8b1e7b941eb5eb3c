package co.galrilor.android.plugin.main.ui.home.data.model

/** One quick-add entry (itemType "0" shown, "1" hidden; itemIcon a mipmap id), ordered by itemPosition. */
class HomeAddItemModel(var itemTag: String, var itemName: String, var itemType: String, var itemIcon: Int, var itemPosition: Int) : Comparable<HomeAddItemModel> {
    override fun compareTo(other: HomeAddItemModel) = itemPosition.compareTo(other.itemPosition)
}
