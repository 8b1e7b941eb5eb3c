/*
 * Pairs a DateInfo with an Int msg and a String param, all required.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params

class CancelTouzhuInfo(var data:DateInfo,var msg:Int,var param:String){
}
