/*
 * Reads the phone's device identifier, or returns an empty string when it cannot.
 */
package co.galrilor.android.plugin.main.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

import co.galrilor.android.commonlib.utils.CommonInit

object Utils {
    @SuppressLint("MissingPermission")
    fun getDeviceId(): String {
        // From API 26 the IMEI is read, before that deviceId; a null result or any exception, such
        // as a missing phone-state permission, gives "".
        return try {
            val telephonyManager =
                CommonInit.ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    it.imei
                } else {
                    it.deviceId
                }
            } ?: ""
        } catch (ignored: Exception) {
            ""
        }
    }
}
