/*
 * Binds itself to the lottery activity view when constructed and releases that view in onDestory;
 * getHotGameList and start do nothing.
 */
package co.galrilor.android.plugin.main.ui.lotto

class LotteryActPresenter(lotteryView: LottoContract.LotteryActivityView) : LottoContract.LotteryActivityPresenter {

    private var mLotteryView: LottoContract.LotteryActivityView? = null

    init {
        mLotteryView = lotteryView
        mLotteryView!!.setPresenter(this)
    }

    override fun getHotGameList() {

    }


    override fun start() {

    }


    override fun onDestory() {
        mLotteryView = null
    }
}
