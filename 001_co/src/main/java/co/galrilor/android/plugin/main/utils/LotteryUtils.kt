/*
 * Holds lottery tag strings and two helpers. isNewLottery is true only for the tzyx, xypk, xync
 * and pk10 tags, so pkniuniu and qxc give false. getAllHomeBean makes a pseudo entry tagged all.
 */
package co.galrilor.android.plugin.main.utils

import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean

var TAG_PK10 = "pk10"
var TAG_XYPK = "xypk"
var TAG_XYNC = "xync"
var TAG_JDTZ = "tzyx"
var TAG_PK10NN = "pkniuniu"
var TAG_QXC = "qxc"

fun isNewLottery(currentTag: String): Boolean {
    return currentTag.isNotEmpty() && (currentTag == TAG_JDTZ || currentTag == TAG_XYPK
            || currentTag == TAG_XYNC || currentTag == TAG_PK10
            )
}

fun getAllHomeBean(): HomeSpeciesBean {
    val allBean = HomeSpeciesBean()
    allBean.tag = "all"
    allBean.game_name = "全部"
    return allBean
}
