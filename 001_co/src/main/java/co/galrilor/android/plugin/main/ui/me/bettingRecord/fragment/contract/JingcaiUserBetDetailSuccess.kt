/*
 * When invoked, casts res to JcBetDetailInfo and applies it to the callback presenter's view,
 * branching on msg as JingcaiUserBetDetailParsed does.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.JcBetDetailInfo

class JingcaiUserBetDetailSuccess(
    private val callback: JingcaiUserBetDetailCallBack,
    private val res: String
) : () -> Unit {

    override fun invoke() {
        val value = res as JcBetDetailInfo
        if (value.msg == 0) {
            callback.presenter.mView.refreshJcBetDetail(value.data)
        } else if (value.msg == 50029) {
            callback.presenter.mView.refreshJcBetDetail(value.data)
            callback.presenter.mView.showError(value.param)
        } else {
            callback.presenter.mView.showError(value.param)
        }
    }
}
