/*
 * The payload of that reply: the strings vid and img, both empty by default.
 */
package co.galrilor.android.plugin.main.ui.fastreg

class ResVeriCodeData {
    var vid: String = ""
    var img: String = ""
}
