/*
 * Holds one betting-record entry (teams, league, times, stake, old and new odds, and win data) and
 * prints itself as JSON through Gson.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

import com.google.gson.Gson

data class BetInfoList(
    var HTG: String,
    var TG: String,
    var begin_time: Long,
    var bet_content: String,
    var bet_time: Long,
    var description: String,
    var h: String,
    var icon: String,
    var is_better: String,
    var league_name: String,
    var new_odds: Double,
    var old_odds: Double,
    var play_method: String,
    var price: Double,
    var sport_key: String,
    var status: Int,
    var team: String,
    var type: String,
    var sport_name: String,
    var is_corner: Int,
    var v: String,
    var win_status: Int,
    var win_price: Double,
) {
    /**
     * Each call builds a new Gson and writes every field under its declared property name, such as
     * begin_time or new_odds, because no field renames its JSON key.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
