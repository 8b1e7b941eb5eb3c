/*
 * Decides whether cached sort JSON is still fresh and posts it to the home view when it is, or
 * when showFirst allows stale data. Empty JSON does nothing, and freshness is reported back to the
 * caller through a shared boolean.
 */
package co.galrilor.android.plugin.main.ui.home

import a.b.c.d.e.http.bean.TimeCacheConf
import a.b.c.d.e.http.utils.HttpUtils

import co.galrilor.android.plugin.main.ui.home.data.model.SortResult

import com.google.gson.Gson

import kotlin.jvm.internal.Ref

/**
 * rNet is a Ref shared with the caller, so setting it here can be seen once this returns.
 */
class SortCacheListener(
    private val tc: TimeCacheConf,
    private val rNet: Ref.BooleanRef,
    private val presenter: HomePresenter
) : (Long, String) -> Unit {
    override fun invoke(diff: Long, json: String) {
        if (json.isNotEmpty()) {
            val value: SortResult = Gson().fromJson(json, SortResult::class.java)
            // diff + tms is the expiry moment. For example, diff 1,000,000, tms 300,000 and now
            // 1,200,000 give cal 100,000, so the cache counts as fresh.
            val cal = diff + tc.tms - System.currentTimeMillis()
            if (cal >= 0) {
                rNet.element = false
                HttpUtils.post {
                    value as SortResult?
                    if (value != null) {
                        // msg 0 with non-empty data refreshes the sort UI, while null or empty
                        // data changes nothing; any other msg dismisses loading with param.
                        if (value.msg == 0) {
                            if (value.data != null && value.data!!.isNotEmpty()) {
                                presenter.mHomeView?.refreshHomeSortUI(value.data!!)
                            }
                        } else {
                            presenter.mHomeView?.dismissLoading(value.param)
                        }
                    }
                }
            } else if (tc.showFirst) {
                HttpUtils.post {
                    value as SortResult?
                    if (value != null) {
                        if (value.msg == 0) {
                            if (value.data != null && value.data!!.isNotEmpty()) {
                                presenter.mHomeView?.refreshHomeSortUI(value.data!!)
                            }
                        } else {
                            presenter.mHomeView?.dismissLoading(value.param)
                        }
                    }
                }
            }
        }
    }
}
