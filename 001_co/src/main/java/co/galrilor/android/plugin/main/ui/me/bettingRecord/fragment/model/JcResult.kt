/*
 * Groups a list of bet records with an integer next value.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

data class JcResult(
    var next:Int,
    var bet_record: List<JcBetRecord>
)
