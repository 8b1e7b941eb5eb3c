/*
 * Holds a game's trend data: its name, text flags and a nullable list of draws.
 */
package co.galrilor.android.plugin.main.ui.trend.data.model

data class TrendBean(
    var js_tag:String="",
    val game_name:String="",
    val expire:String="",
    val enable:String="",
    val list:List<TreadDataBean>?,
)
