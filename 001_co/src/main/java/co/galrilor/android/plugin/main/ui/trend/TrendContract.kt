/*
 * Declares the view and presenter contracts for the trend screen as two pairs. View and Presenter
 * cover game lists, draw info, countdowns and trend data. TrendView and TrendPresenter repeat only
 * the trend-list part.
 */
package co.galrilor.android.plugin.main.ui.trend

import android.content.Context

import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.trend.data.model.CpLogInfo
import co.galrilor.android.plugin.main.ui.trend.data.model.TrendBean
import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

/**
 * 接口 - 趋势图
 */
class TrendContract {


    interface View : BaseView<Presenter> {
        fun refreshCPLogInfo(lists: List<HomeSpeciesBean>)

        fun refreshTrendList(trendBean: TrendBean)

        /**
         * The list may be null, so implementations must handle a null argument.
         */
        fun refreshTimeCount(cpLogInfoList: MutableList<CpLogInfo>?)

        fun dismissLoadingView(param: String)

        fun refreshGameList(gameList: List<HomeSpeciesBean>)

    }


    interface Presenter : BasePresenter {
        fun getCPLogInfo()

        fun getCplogInfo(tag: String)

        fun getHotGameList()

        fun getTrendList(context: Context,gameId: String)

    }

    /**
     * A narrower presenter that only loads the trend list.
     */
    interface TrendPresenter : BasePresenter {
        fun  getTrendList(context: Context, gameId: String)
    }

    interface TrendView : BaseView<TrendPresenter> {
        fun refreshTrendList(trendBean: TrendBean)

        fun dismissLoading(param: String)

    }


}
