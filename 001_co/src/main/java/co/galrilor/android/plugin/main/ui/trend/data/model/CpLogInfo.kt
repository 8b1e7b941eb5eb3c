package co.galrilor.android.plugin.main.ui.trend.data.model

import a.b.c.d.e.http.bean.BaseResult

/** Periods of one lottery; next holds the coming draws (times in epoch seconds). */
class CpLogInfo {
    var next: List<Next> = ArrayList()

    class Next {
        var opentime = 0L
        var stoptime = 0L
        var server_time = 0L
        var qishu: String? = null
    }
}

class CpLogInfoList : BaseResult<MutableList<CpLogInfo>>()
