package co.galrilor.android.commonlib.db.table

/** A home-screen shortcut entry. */
class HomeAddInfo(
    var dataType: String = "",
    var itemTag: String = "",
    var itemName: String = "",
    var itemType: String = "",
    var itemIcon: Int = 0,
    var itemPosition: Int = 0
)
