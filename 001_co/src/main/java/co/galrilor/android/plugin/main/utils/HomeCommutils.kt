package co.galrilor.android.plugin.main.utils

import java.text.DecimalFormat

/**
 * 去掉科学计数法输出
 */
fun getStringOutE(price: Double): String {
    // Uses two decimals and no exponent. For example, 1.5E7 becomes "15000000.00" and zero gives
    // "0.00".
    var money = "0.00"
    money = if (price == 0.0 && price == 0.0) "0.00" else
        DecimalFormat("#######0.00").format(price)
    return money
}

/**
 * Null, empty or unparseable text gives "0.0", which has one decimal, unlike the "0.00" form.
 */
fun getStringOutE(price: String?): String {
    var money = "0.0"
    if (price == null || price.length == 0) {
        money = "0.0"
        return money
    }
    try {
        money = getStringOutE(
            java.lang.Double.parseDouble(price))
    } catch (e: NumberFormatException) {
        money = "0.0"
    }

    return money
}
