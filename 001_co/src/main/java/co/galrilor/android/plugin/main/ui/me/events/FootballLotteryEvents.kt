/*
 * Mutable holder that pairs a position index with a sport id string, both defaulted.
 */
package co.galrilor.android.plugin.main.ui.me.events

class FootballLotteryEvents(position: Int = 0, sport_id: String = "") {

    var position: Int = position

    var sport_id: String = sport_id

}
