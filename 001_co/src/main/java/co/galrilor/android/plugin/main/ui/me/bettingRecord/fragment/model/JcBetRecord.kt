/*
 * Holds one parsed betting record and turns its numeric and string codes into Chinese display
 * labels, recomputed on each read.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

import com.google.gson.Gson

data class JcBetRecord(
    var betslip_id:String,
    var bet_record_id:Int,
    var bet_time:String,
    var bet_time_str:String,
    var bet_count:String,//投注款
    var game_count:Int,  //投注赛事数
    var max_win_price:Float,
    var price:Int,
    var win:Float,
    var win_count:Int,
    var open_parlay_count:String,
    var open_game_count:Int,
    var cancel_parlay_count:Int,
    var cancel_game_count:String,
    var bet_type:String,  //x16   ---串关
    var play_type:Map<String,String>,
    var status:Int,//状态：0 未开奖，1 开奖中，2 已中奖，3 撤单，5未中奖
    var times:Int,
    var icon:String,
    var jingcai_id:Int//2101：足球，2102：篮球
    ){
    override fun toString(): String {
        // Serializes the record to JSON with a new Gson instance on every call.
        return Gson().toJson(this)
    }
    val jingCaiType:String
        get (){
            var name=""
            // Any id other than 2101 or 2102 gives an empty name.
            if(jingcai_id==2101) name="足球" else if(jingcai_id==2102) name="篮球"
            return name
        }
    val betTye:String
        get(){
            // Order matters: "1x1" becomes 单关 before any x is replaced, and "3x1" becomes 3串1.
            return bet_type.replace("1x1","单关").replace("x","串")
        }

    val status_2:String
        get(){
            var name=""
            // Status 4 or any other unlisted value gives an empty label.
            if(status==0)name="未开奖" else if(status==1)name="开奖中" else if(status==2)name="已中奖" else if(status==3)name="撤单"  else if(status==5) name="未中奖"
            return name
        }

}
