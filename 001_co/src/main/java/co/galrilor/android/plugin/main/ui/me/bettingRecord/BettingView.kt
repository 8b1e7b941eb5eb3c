/*
 * Callbacks through which betting-record results reach a screen: a lottery list, a JcResult, a
 * GameListData bet detail, a Result, or an error message. Every argument may be null.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord

import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BettingAllListDatas
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.GameListData
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.JcResult
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.Result

interface BettingView {
    fun refreshLotteryView(datas: List<BettingAllListDatas>?)
    fun refreshJcView(it: JcResult?)
    fun refreshJcBetDetail(it: GameListData?)
    fun refreshFootView(it: Result?)
    fun showError(message: String?)
}
