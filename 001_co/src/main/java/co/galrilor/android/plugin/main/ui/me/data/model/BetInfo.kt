/*
 * Holds one horse-race entry's details as non-null strings, including numeric-looking fields such
 * as weight and number.
 */
package co.galrilor.android.plugin.main.ui.me.data.model

data class BetInfo(
    val draw: String,
    val horseraceId: String,
    val id: String,
    val imgUrl: String,
    val jockey: String,
    val leagueId: String,
    val leagueName: String,
    val name: String,
    val number: String,
    val trainer: String,
    val weight: String
)
