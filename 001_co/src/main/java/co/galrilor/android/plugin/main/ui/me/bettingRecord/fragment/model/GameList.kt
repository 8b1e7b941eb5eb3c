/*
 * Describes one bet game with its match, teams, league and nested bet info. toString turns it into
 * JSON through Gson, and two getters map the numeric draw and match status codes to Chinese
 * labels, falling back to the raw number.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

import com.google.gson.Gson

data class GameList(
    var schedule_id: Int,
    var bet_record_id: Int,
    var begin_time: String,
    var end_time: String,
    var check_time: String,
    var match_id: String,
    var match_string: String,
    var match_code: String,
    var open_status: Int, // 开奖状态 0未开奖 1开奖中 2已开奖 4取消
    var status: Int, // 状态 0未开赛 1已开赛 4取消
    var is_dan: Int,
    var league_id: Int,
    var league_name: String,
    var home_id: Int,
    var home_name: String,
    var visitor_id: Int,
    var visitor_name: String,
    var HC: String,
    var bet_info: List<BetInfo>
) {
    /**
     * A new Gson is built on each call, and nested bet_info is written out too.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    /**
     * Codes 0, 1, 2 and 4 get labels, and any other code comes back as its digits, so 3 gives "3".
     */
    fun getOpenStatus(): String {
        return when (open_status) {
            0 -> "未开奖"
            1 -> "开奖中"
            2 -> "已开奖"
            4 -> "取消"
            else -> open_status.toString()
        }
    }

    /**
     * There is no code 2 here, unlike getOpenStatus, so a status of 2 returns "2".
     */
    fun getStatus_2(): String {
        return when (status) {
            0 -> "未开赛"
            1 -> "已开赛"
            4 -> "取消"
            else -> status.toString()
        }
    }
}
