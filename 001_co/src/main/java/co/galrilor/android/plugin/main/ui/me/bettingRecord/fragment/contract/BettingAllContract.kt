/*
 * Declares the contract between a betting record view and its presenter. getInfo takes a
 * BettingAllParams request and CancelTouzhu takes a BettingCancelTouzhu request. The View receives
 * results as a nullable BettingAllListDatas list, a nullable Result, or a DateInfo, and failures
 * as a nullable message.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BettingAllListDatas
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.Result
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingAllParams
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingCancelTouzhu
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.DateInfo
import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

interface BettingAllContract : BasePresenter {
  interface View : BaseView<Presenter> {

    fun refreshUI(data: List<BettingAllListDatas>?)

    fun showError(message: String?)

    /**
     * This is the only callback with a non-null parameter, so implementations can read the
     * DateInfo without a null check.
     */
    fun cancelTouzhuResultOk(message: DateInfo)

    fun refreshFootballUI(data : Result?)
  }

  interface Presenter : BasePresenter {
    fun getInfo(mParams: BettingAllParams)

    fun CancelTouzhu(mParams: BettingCancelTouzhu)
  }
}
