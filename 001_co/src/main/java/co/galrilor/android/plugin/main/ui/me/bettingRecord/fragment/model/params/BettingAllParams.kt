package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params

class BettingAllParams{
    var limit = 0
    var next = 0
    var pageid:String ="" //页码
    var count:String = ""  // 每页记录数
    var type :String = ""// （电竞没用） 游戏类型
    var lasttime :String= ""// （电竞没用）
    var lotteryType:Int = 1// 彩票类型 （用于“彩票”） 1.为经典彩票 2.好运彩票
    var sport_id  = "" //体育（在体育的所有游戏使用）   类型， 0=足球，1=篮球,2=网球
    var status = "" // 0未结算 1已结算 2已撤单
    var end_time = ""
    var play_group  = ""
    var game_type = "" // 电竞公用数据当查玩法是为0
    var start_time = ""
    /**
     * date and jingcai_id have non-empty defaults, "0" and "-1"; -1 matches neither listed
     * jingcai_id value.
     */
    var date = "0"
    var jingcai_id = "-1" // 竞猜公用的类型 0=待结算，1=全部
    var jc_status = "" // 竞猜公共
}
