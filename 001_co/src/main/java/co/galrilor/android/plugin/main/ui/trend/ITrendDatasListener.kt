/*
 * Hands a list of trend records in with an enable string, and reads the loaded list back.
 */
package co.galrilor.android.plugin.main.ui.trend

import co.galrilor.android.plugin.main.ui.trend.data.model.TreadDataBean

/**
 * @description 走势数据接口
 */
interface ITrendDatasListener {
    fun setTrendDatas(trends: List<TreadDataBean>, enable: String)
    fun getLoadTrendDatas(): List<TreadDataBean>
}
