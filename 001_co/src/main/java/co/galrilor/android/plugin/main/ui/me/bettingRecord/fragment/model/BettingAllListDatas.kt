/*
 * Holds one betting record with every field as a String that defaults to empty, so a record with
 * no arguments has no nulls. Only toString is overridden; equality and copy come from the data
 * class.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

import com.google.gson.Gson

data class BettingAllListDatas(
    var balls: String = "",
    var fandian: String = "",
    var game_name: String = "",
    var gameid: String = "",
    var guid: String = "",
    var icon: String = "",
    var is_win: String = "",
    var js_time: String = "",
    var kj_balls: String = "",
    var peilv: String = "",
    var per_price: String = "",
    var price: String = "",
    var qishu: String = "",
    var status: String = "",
    var tag: String = "",
    var tz_time: String = "",
    var username: String = "",
    var wanfa: String = "",
    var win: String = "",
    var xiangqing: String = "",
    var zhudan: String = "",
    var zhushu: String = ""
) {
    /**
     * Gson writes each property under its own name, so the output is JSON such as
     * {"balls":"","fandian":"",...} rather than the data class format.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
