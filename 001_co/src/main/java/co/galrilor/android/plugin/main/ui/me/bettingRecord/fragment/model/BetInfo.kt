/*
 * Holds one bet's play method, content, odds and numeric status, turns itself into JSON through
 * Gson in toString, and maps the status code to a Chinese display label.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

import com.google.gson.Gson

data class BetInfo(
    var PlayMethod: String,
    var BetContent: String,
    var Odds: Float,
    var Status: Int
) {
    override fun toString(): String {
        return Gson().toJson(this)
    }

    val status_2: String
        get() {
            var statusInfo = ""
            // Codes 0 to 5 map to labels in order, so Status 2 gives "已中奖"; any other code,
            // including a negative one, gives an empty string.
            statusInfo = if (this.Status == 0) {
                "未开奖"
            } else if (this.Status == 1) {
                "开奖中"
            } else if (this.Status == 2) {
                "已中奖"
            } else if (this.Status == 3) {
                "未中奖"
            } else if (this.Status == 4) {
                "取消"
            } else if (this.Status == 5) {
                "撤单"
            } else {
                ""
            }
            return statusInfo
        }
}
