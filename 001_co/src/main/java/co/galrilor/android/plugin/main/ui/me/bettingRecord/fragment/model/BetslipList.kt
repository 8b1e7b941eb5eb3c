/*
 * Carries one bet slip with its list of bets, profit and status, and renders itself as JSON text.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

import com.google.gson.Gson

data class BetslipList(
        var bet_info: MutableList<BetInfoList>,
        var betslip_id: String, //订单号
        var game_type: Int,
        var profit: Double, //盈利
        var status: String, //注单状态
        var opened_result: String
) {
    /**
     * Gson serializes every property, including the nested bet_info list, so toString yields JSON.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
