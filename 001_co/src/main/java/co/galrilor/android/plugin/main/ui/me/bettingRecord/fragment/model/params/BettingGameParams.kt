/*
 * Data class of six string fields, all empty by default; equality and copy cover every field.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params

data class BettingGameParams(
     var pageid:String = "",
     var tag : String = "" ,
     var count:String = "",
     var type:String = "",
     var lasttime:String = "",
     var ptName:String  = ""//（ lotteryType为1时，输入PC彩票或01彩票，大小写必须完全一致）
     )
