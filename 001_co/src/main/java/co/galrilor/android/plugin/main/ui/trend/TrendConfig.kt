/*
 * Maps a game's js_tag to a GameConfig that holds its column titles, ball count and number range
 * for the trend view. The tag argument is copied into the result unchanged, and every branch
 * builds a new GameConfig.
 */
package co.galrilor.android.plugin.main.ui.trend

import co.galrilor.android.plugin.main.utils.TAG_JDTZ
import co.galrilor.android.plugin.main.utils.TAG_PK10NN
import co.galrilor.android.plugin.main.utils.TAG_QXC
import co.galrilor.android.plugin.main.utils.TAG_XYNC
import co.galrilor.android.plugin.main.utils.TAG_XYPK

/**
 * @description 游戏配置
 */
object TrendConfig {

    /**
     * Branches are checked from top to bottom and the first equal js_tag wins. A js_tag that
     * matches none gets a single "开奖结果" title and 10 balls, with start and end left at their
     * default 0.
     */
    fun getTrendTitle(js_tag: String, tag: String): GameConfig {

        return when {
            // Titles are joined by '*', and the first is always "开奖结果". For "ssc" that title is
            // followed by five position titles, with 5 balls numbered 0 to 9.
            js_tag == "ssc" -> GameConfig("开奖结果*万位走势*千位走势*百位走势*十位走势*个位走势", tag, js_tag, 5, 0, 9)
            js_tag == "lhc" -> GameConfig("开奖结果", tag, js_tag, 7, 1, 49)
            js_tag == "pk10" -> GameConfig(
                "开奖结果*冠军*亚军*季军*第四名*第五名*第六名*第七名*第八名*第九名*第十名",
                tag,
                js_tag,
                10,
                1,
                10
            )
            js_tag == "11x5" -> GameConfig(
                "开奖结果*一位走势*二位走势*三位走势*四位走势*五位走势",
                tag,
                js_tag,
                5,
                1,
                11
            )
            js_tag == "3d" -> GameConfig("开奖结果*百位走势*十位走势*个位走势", tag, js_tag, 10, 0, 9)
            js_tag == "k3" -> GameConfig("开奖结果*一位走势*二位走势*三位走势", tag, js_tag, 3, 1, 6)
            js_tag == "pcdd" -> GameConfig("开奖结果*特码一*特码二*特码三", tag, js_tag, 10, 0, 9)
            js_tag == TAG_JDTZ -> GameConfig("开奖结果", tag, js_tag, 3, 0, 0)
            js_tag == TAG_XYPK -> GameConfig("开奖结果", tag, js_tag, 3, 0, 0)
            js_tag == TAG_XYNC -> GameConfig("开奖结果", tag, js_tag, 8, 1, 20)
            js_tag == TAG_QXC -> GameConfig("开奖结果*千位走势*百位走势*十位走势*个位走势", tag, js_tag, 4, 0, 9)
            js_tag == TAG_PK10NN -> GameConfig(
                "开奖结果*冠军*亚军*季军*第四名*第五名*第六名*第七名*第八名*第九名*第十名",
                tag,
                js_tag,
                10,
                1,
                10
            )
            else -> GameConfig("开奖结果", tag, js_tag, 10)
        }
    }
}
