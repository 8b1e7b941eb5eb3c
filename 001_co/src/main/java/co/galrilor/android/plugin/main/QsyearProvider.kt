/*
 * Each call asks getOssConfValue for key xglhcqsyear, passing a seven-digit string as the second
 * argument.
 */
package co.galrilor.android.plugin.main

internal object QsyearProvider : () -> String by {
    getOssConfValue("xglhcqsyear", "2020007")
}
