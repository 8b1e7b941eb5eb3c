/*
 * Each call asks getOssConfValue for key plhcwx, passing five semicolon-separated number groups as
 * the second argument.
 */
package co.galrilor.android.plugin.main

internal object PWuxingProvider : () -> String by {
    getOssConfValue("plhcwx", "05,06,19,20,27,28,35,36,49;01,02,09,10,17,18,31,32,39,40,47,48;07,08,15,16,23,24,37,38,45,46;03,04,11,12,25,26,33,34,41,42;13,14,21,22,29,30,43,44")
}
