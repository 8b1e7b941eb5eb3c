/*
 * Pairs a list of bet records with an Int named next.
 */
package co.galrilor.android.plugin.main.ui.me.data.model

data class Data(
    val bet_record: List<BetRecord>,
    val next: Int
)
