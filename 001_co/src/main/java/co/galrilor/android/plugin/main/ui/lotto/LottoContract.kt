/*
 * Declares three view and presenter interface pairs: a lotto list, the draw history with its
 * paging callbacks, and the activity's game list. Each view extends BaseView typed with its
 * presenter. LotteryPresenter implements the history presenter, and LottoActivity implements the
 * activity view.
 */
package co.galrilor.android.plugin.main.ui.lotto

import android.content.Context
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.lotto.data.model.LottoItemModel
import co.galrilor.android.plugin.main.ui.lotto.data.model.LottoModel
import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

class LottoContract {
    interface View : BaseView<Presenter>{
        fun refreshLottoList(lottoLists: List<LottoModel>)
        fun showError(message: String)
        fun refreshLotttoCacheList()
        fun dismissLoading(param: String)
    }
    interface Presenter : BasePresenter{
        fun getLottoListData(context: Context)
    }

    //开奖历史数据
    interface LotteryView : BaseView<LotteryPresenter>{
        fun refreshHistoryLotteryView(lottoLists: List<LottoItemModel>)
        /**
         * LotteryPresenter calls this only when the first page comes back successful but empty.
         */
        fun loadCacheDatas()
        /**
         * This is called after each successful non-empty page, once refreshHistoryLotteryView has
         * run.
         */
        fun loadMore()
        fun refreshGameList(gameList: List<HomeSpeciesBean>)
        fun dismissLoading(param: String)
        /**
         * This is called both when paging stops on an empty page and when a request is refused as
         * already in flight or repeated.
         */
        fun notMoreData()
    }
    interface LotteryPresenter : BasePresenter{
        fun getHistoryLotteryData(currentTag: String, page: Int)
        fun getHotGameList()
    }


    interface LotteryActivityView : BaseView<LotteryActivityPresenter>{
        fun refreshGameList(gameList: MutableList<HomeSpeciesBean>)
        fun dismissLoading(param: String)
    }
    interface LotteryActivityPresenter : BasePresenter{
        fun getHotGameList()

    }
}
