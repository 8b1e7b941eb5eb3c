/*
 * Mutable holder for jingcai_id and bet_record_id, both starting empty.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params

class BettingJcParams{
    var jingcai_id = ""
    var bet_record_id = ""
}
