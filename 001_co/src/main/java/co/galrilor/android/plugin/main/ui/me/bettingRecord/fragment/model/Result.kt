/*
 * Holds a list of BetslipList entries with a Long next_time value.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

data class Result(
    var betslip: List<BetslipList>,
    var next_time: Long,
)
