/*
 * When invoked, logs the exception message at debug level under errLog, then a fixed message at
 * error level under WILL.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import android.util.Log

class JingcaiUserBetDetailParseError(
    private val callback: JingcaiUserBetDetailCallBack,
    private val e: Exception
) : () -> Unit {

    override fun invoke() {
        Log.d("errLog", e.message)
        Log.e("WILL", "数据格式转换异常！")
    }
}
