/*
 * Data class with one price string, empty by default, held by CancelTouzhuInfo.data.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params

data class DateInfo(
      var price:String = ""
)
