/*
 * Carries two strings, idlist and gameid, both empty by default.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params

class BettingCancelTouzhu(
        var idlist:String ="" , //公共
        var gameid:String ="" //公共
)
