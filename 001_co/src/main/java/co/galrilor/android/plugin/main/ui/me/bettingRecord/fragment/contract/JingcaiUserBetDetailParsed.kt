/*
 * When invoked, casts value to JcBetDetailInfo and updates the callback presenter's view according
 * to msg.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract

import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.JcBetDetailInfo

class JingcaiUserBetDetailParsed(
    private val callback: JingcaiUserBetDetailCallBack,
    private val value: Any
) : () -> Unit {

    override fun invoke() {
        val value2 = value as JcBetDetailInfo
        if (value2.msg == 0) {
            callback.presenter.mView.refreshJcBetDetail(value2.data)
        } else if (value2.msg == 50029) {
            callback.presenter.mView.refreshJcBetDetail(value2.data)
            callback.presenter.mView.showError(value2.param)
        } else {
            callback.presenter.mView.showError(value2.param)
        }
    }
}
