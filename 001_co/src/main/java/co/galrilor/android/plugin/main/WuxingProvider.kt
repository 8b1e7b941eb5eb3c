/*
 * Each call asks getOssConfValue for key lhcwx, passing five semicolon-separated number groups as
 * the second argument.
 */
package co.galrilor.android.plugin.main

internal object WuxingProvider : () -> String by {
    getOssConfValue("lhcwx", "06,07,20,21,28,29,36,37;02,03,10,11,18,19,32,33,40,41,48,49;08,09,16,17,24,25,38,39,46,47;04,05,12,13,26,27,34,35,42,43;01,14,15,22,23,30,31,44,45")
}
