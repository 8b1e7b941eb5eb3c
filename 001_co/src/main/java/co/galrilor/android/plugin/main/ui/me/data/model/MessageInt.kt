/*
 * Wraps one mutable Int, positionin, set from the constructor argument.
 */
package co.galrilor.android.plugin.main.ui.me.data.model

class MessageInt constructor(
    positionin: Int
) {
    var positionin = positionin
}
