/*
 * Holds fixed ARGB color ints for drawing balls, each RGB value given full alpha by anko's opaque
 * extension.
 */
package co.galrilor.android.plugin.main

import org.jetbrains.anko.opaque

/**
 *     desc  : 自定义颜色
 */
class Colors {

    companion object {

        /**
         * Zero is fully transparent, as its alpha byte is zero.
         */
        val transparent = 0

        val white = 0xFFFFFF.opaque

        val ball_red: Int = 0xEB344A.opaque

        val ball_default = 0xAF2E3E.opaque

        val ball_blue = 0xA0EA.opaque

        val ball_green = 0x32B16C.opaque

        val ball_gray = 0x707070.opaque

        val ball_tzone = 0xD1D1D2.opaque

        val ball_tztwo: Int = 0x616162.opaque

        /**
         * Ten colors indexed by finishing place, first at index 0 and tenth at 9.
         */
        val ball_pk10: Array<Int> = arrayOf(

            0xE5E500.opaque,  //冠军
            0x2A64AE.opaque,
            0x949695.opaque,
            0xF29535.opaque,
            0x7DCBDF.opaque,
            0x2C489C.opaque,
            0xCBCBCB.opaque,
            0xE83338.opaque,
            0x421E20.opaque,
            0x4FB233.opaque  //第十名
        )
    }


}
