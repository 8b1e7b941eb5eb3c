/*
 * Builds BXRequest objects for betting record queries, one function per record kind. Each copies
 * fields from a params object, or from raw strings, into a string map. Every builder uses POST and
 * reqFlag 27, and sets both tag and obj to the action name, which is also sent as the ac
 * parameter. The request is only built here and returned; sending it is left to the caller.
 */
package co.galrilor.android.plugin.main.http

import a.b.c.d.e.http.BXRequest
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingAllParams
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingGameParams
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingJcParams
import java.util.HashMap

fun getBettingLotteryDataReq(mParams : BettingAllParams) : BXRequest{
    val request = BXRequest()
    request.tag = "getUserTouzhuLog"
    request.obj = request.tag
    request.method = "POST"
    request.reqFlag = 27
    val map = HashMap<String,String>()
    // The action name is also put in the map under ac, so the parameters carry the same value as
    // tag.
    map["ac"] = request.tag
    map["type"] = mParams.type
    map["lasttime"] = mParams.lasttime
    map["pageid"] = mParams.pageid

    request.paramMap = map

    return request
}

fun getWebUserTouzhuLog(mParams: BettingGameParams) : BXRequest{
    val request = BXRequest()
    request.tag = "GetWebUserTouzhuLog"
    request.obj = request.tag
    request.method = "POST"
    request.reqFlag = 27
    val map = HashMap<String,String>()
    map["ac"] = request.tag
    map["pageid"] = mParams.pageid
    map["count"] = mParams.count
    map["tag"] = mParams.tag
    map["type"] = mParams.type
    map["lasttime"] = mParams.lasttime
    request.paramMap = map

    return request
}

/**
 * Sends sport_id, status, the start_time to end_time window, play_group and game_type straight
 * from BettingAllParams, with no page id, unlike the lottery query above.
 */
fun getBettingFootDataReq(mParams: BettingAllParams) : BXRequest{
    val request = BXRequest()
    request.tag = "getUserBetslip"
    request.obj = request.tag
    request.method = "POST"
    request.reqFlag = 27
    val map = HashMap<String,String>()
    map["ac"] = request.tag
    map["sport_id"] = mParams.sport_id
    map["status"] = mParams.status
    map["end_time"] = mParams.end_time
    map["lasttime"] = mParams.lasttime
    map["play_group"] = mParams.play_group
    map["game_type"] = mParams.game_type
    map["start_time"] = mParams.start_time
    request.paramMap = map

    return request
}

fun getBettingJingcaiDataReq(mParams: BettingAllParams) : BXRequest{
    val request = BXRequest()
    request.tag = "getJingcaiUserBetList"
    request.obj = request.tag
    request.method = "POST"
    request.reqFlag = 27
    val map = HashMap<String,String>()
    map["ac"] = request.tag
    // jingcai_id is fixed to a literal here rather than read from mParams, unlike
    // getJingcaiUserBetDetailReq, which takes it from BettingJcParams.
    map["jingcai_id"] = "2101"
    // limit and next are converted with toString because the map holds only strings. status comes
    // from jc_status, not from the status field that getBettingFootDataReq sends.
    map["limit"] = mParams.limit.toString()
    map["next"] = mParams.next.toString()
    map["status"] = mParams.jc_status
    map["lasttime"] = mParams.lasttime

    request.paramMap = map

    return request
}

fun getJingcaiUserBetDetailReq(params: BettingJcParams): BXRequest{
    var request = BXRequest()

    request.tag = "getJingcaiUserBetDetail"
    request.obj = request.tag
    request.method = "POST"
    request.reqFlag = 27

    val map = HashMap<String,String>()
    map["ac"] = request.tag
    map["bet_record_id"] = params.bet_record_id
    map["jingcai_id"] = params.jingcai_id

    request.paramMap = map

    return  request
}



/**
 * Takes each value as a separate string instead of a params object and puts all of them into the
 * map unchanged.
 */
fun getSmRecordReq(horserace_id:String,limit:String,next:String,status:String,lasttime:String) : BXRequest{
    val request = BXRequest()

    request.tag = "getSaimaUserBetList"
    request.obj = request.tag
    request.method = "POST"
    request.reqFlag = 27
    val map = HashMap<String,String>()
    map["ac"] = request.tag
    map["horserace_id"] = horserace_id
    map["limit"] = limit
    map["next"]= next
    map["status"] = status
    map["lasttime"] = lasttime
    request.paramMap = map
    return request
}
