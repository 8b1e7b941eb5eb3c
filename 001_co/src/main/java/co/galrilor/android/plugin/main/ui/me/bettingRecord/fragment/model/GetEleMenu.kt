/*
 * Holds one menu entry; no field has a default, so all three are required.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

data class GetEleMenu(
    var menu : String,
    var tag : String,
    var type : Int
)
