/*
 * Holds one draw of trend data as a period string plus up to ten ball strings, which it exposes as
 * a short period suffix and a compacted ball list.
 */
package co.galrilor.android.plugin.main.ui.trend.data.model

import android.text.TextUtils

/**
 * 走势数据的一期开奖号码
 */
data class TreadDataBean(
     private var qishu:String="",
     var ba_0:String="",
     var ba_1:String="",
     var ba_2:String="",
     var ba_3:String="",
     var ba_4:String="",
     var ba_5:String="",
     var ba_6:String="",
     var ba_7:String="",
     var ba_8:String="",
     var ba_9:String="")
{
    //后4位
    val qiShu:String
        get() {
            // An empty period yields "0", and a longer one keeps only its last four characters, so
            // "12345678" becomes "5678".
            return  if (TextUtils.isEmpty(qishu))
                "0"
            else if (qishu.length<=4) {
                qishu
            } else {
                qishu.substring(qishu.length - 4)
            }
        }

    val ballArray:List<String> get() {
        val result=ArrayList<String>()
        // Empty slots are skipped rather than kept as gaps, so if ba_0 is empty then ba_1 lands at
        // index 0.
        if (ba_0 !="")result.add(ba_0)
        if (ba_1 !="")result.add(ba_1)
        if (ba_2 !="")result.add(ba_2)
        if (ba_3 !="")result.add(ba_3)
        if (ba_4 !="")result.add(ba_4)
        if (ba_5 !="")result.add(ba_5)
        if (ba_6 !="")result.add(ba_6)
        if (ba_7 !="")result.add(ba_7)
        if (ba_8 !="")result.add(ba_8)
        if (ba_9 !="")result.add(ba_9)
        return result
    }
}
