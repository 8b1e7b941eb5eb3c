/*
 * Applies a system-notice result to the home view. With msg 0, non-empty data is shown and saved
 * to the GET_SYSNOTICE file, while empty data shows the no-data state. Any other msg dismisses
 * loading with param. Both paths without data then ask for other notices.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.ui.home.data.model.SysNoticeResult
import co.galrilor.android.plugin.main.utils.JsonFile
import com.google.gson.Gson

/**
 * 系统消息
 */

class SysNoticeUiTask(private val item: Any?, private val presenter: HomePresenter) :
    () -> Unit {
    override fun invoke() {
        // A null item does nothing, and an item of any other type makes this cast throw
        // ClassCastException.
        val result = item as SysNoticeResult?
        if (result != null) {
            if (result.msg == 0) {
                if (result.data != null && result.data.isNotEmpty()) {
                    presenter.mHomeView?.refreshSysNotice(result.data)
                    val json = Gson().toJson(result.data)
                    JsonFile.writeJson(json, JsonFile.GET_SYSNOTICE)
                } else {
                    presenter.mHomeView?.refreshNotSysNoticeDataState()
                    presenter.mHomeView?.getOtherSysNotice()
                }
            } else {
                presenter.mHomeView?.dismissLoading(result.param)
                presenter.mHomeView?.getOtherSysNotice()
            }
        }
    }
}
