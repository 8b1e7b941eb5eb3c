/*
 * Holds start and end positions and an item type defaulting to "MyChannel".
 */
package co.galrilor.android.plugin.main.widget.draggrid.model

class HomeAddPositionBean (
    var starPos: Int = 0,
    var endPos: Int=0,
    var itemType: String = "MyChannel"
)
