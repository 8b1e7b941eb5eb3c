package co.galrilor.android.plugin.main.ui.trend

/**
 * @description 游戏配置
 */
data class GameConfig(val titleString: String,
                      val tag: String,
                      val js_tag: String,   //英文
                      val lottoBallCount: Int = 0,//彩球数
                      val start: Int = 0,//起始位
                      val end: Int = 0)//结束位
