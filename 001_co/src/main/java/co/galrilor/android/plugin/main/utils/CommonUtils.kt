/*
 * Stateless string helpers: a name-format check, a Base64-to-Bitmap decoder and a numeric-string
 * test.
 */
package co.galrilor.android.plugin.main.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.math.BigDecimal
import java.util.regex.Pattern

object CommonUtils {

    fun checkName(name: String): Boolean {
        // The whole string must match: one letter or a digit 1-9, then 4 to 20 letters or digits,
        // so 5 to 21 characters in all; "0abcd" fails, and "abcd" is too short.
        val pattern = "^[a-zA-Z1-9][a-zA-Z0-9]{4,20}"
        return Pattern.matches(pattern, name)
    }

    fun decoderBase64(base64Code: String): Bitmap? {
        if (base64Code.isEmpty()) {
            return null
        }

        try {
            val buffer = Base64.decode(base64Code, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
        } catch (e: Exception) {
        }

        return null
    }

    /**
     * 判断字符串是否为数字（先经 BigDecimal 解析，再用正则校验）
     * @param str
     * @return
     */
    fun isNumber(str: String?): Boolean {
        if (str.isNullOrBlank()) {
            return false
        }
        val pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?")
        var s = ""

        try {
            // Input in exponent form such as "1e10" becomes "1E+10" and then fails the regex; "+5"
            // becomes "5" and passes.
            s = BigDecimal(str).toString()
        } catch (e: Exception) {
            return false
        }

        return pattern.matcher(s).matches()
    }
}
