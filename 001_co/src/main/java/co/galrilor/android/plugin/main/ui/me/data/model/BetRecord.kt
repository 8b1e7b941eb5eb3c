package co.galrilor.android.plugin.main.ui.me.data.model

//投注记录
data class BetRecord(
    val bet_content: String,
    val bet_info: List<BetInfo>,
    val bet_odds: String,
    val bet_subcontent: String,
    val bet_time: Long,
    val bet_time_str: String,
    val betslip_id: String,
    val check_time: String,
    val check_time_str: String,
    val horserace_id: Int,
    val horserace_name: String,
    val icon: String,
    val is_status: String,
    val league_name: String,
    val match_number: String,
    val match_venue: String,
    val play_method: String,
    val price: String,
    val weekday: String,
    val schedule_info: String,
    val status: Int,
    val win: String
)
