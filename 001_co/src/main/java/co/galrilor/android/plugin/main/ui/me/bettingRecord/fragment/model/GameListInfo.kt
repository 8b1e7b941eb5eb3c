/*
 * Holds one list entry as mutable fields, each with a default, so it can be built without
 * arguments.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

data class GameListInfo(
    var dingdan : String = "",
    var englist_name : String = "",
    var game_name : String = "",
    var lose_win : Int = 0,
    var tag : String = "",
    var tz_price : String = "",
    var tz_time : String = "",
    var win : String = ""
)
