/*
 * Contract for a screen that shows a list of game entries or an error message.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord

import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.GameListInfo

interface BettingGameView {

    fun refreshGameView(data: List<GameListInfo>?)

    fun showError(message: String?)
}
