/*
 * Holds the list of GameList entries in a single game_list field.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

data class GameListData(
    var game_list: List<GameList>
)
