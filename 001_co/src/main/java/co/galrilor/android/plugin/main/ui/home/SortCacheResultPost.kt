/*
 * Applies a posted SortResult to the home view with the same rules as the cache listener: msg 0
 * with non-empty data refreshes the sort UI, other msg values dismiss loading with param, and null
 * does nothing.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.ui.home.data.model.SortResult

class SortCacheResultPost(val value: Any?, private val success: SortCacheSuccess) : () -> Unit {
    override fun invoke() {
        value as SortResult?
        if (value != null) {
            if (value.msg == 0) {
                if (value.data != null && value.data!!.isNotEmpty()) {
                    // mHomeView is reached through three outer links from SortCacheSuccess, and a
                    // null view skips the update.
                    success.outer.outer.outer.mHomeView?.refreshHomeSortUI(value.data!!)
                }
            } else {
                success.outer.outer.outer.mHomeView?.dismissLoading(value.param)
            }
        }
    }
}
