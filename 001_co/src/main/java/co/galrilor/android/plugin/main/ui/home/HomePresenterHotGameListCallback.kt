/*
 * Applies a fetched hot game list to the home view: a null item does nothing, msg 0 with non-empty
 * data refreshes the list, and any other msg dismisses loading with the result's param.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.ui.home.data.model.GameListResult

class HomePresenterHotGameListCallback(private val item: Any?, private val parent: HomePresenterHotGameListParent) :()->Unit{
    override fun invoke() {
        (item as GameListResult?)?.let {
            if (it.msg == 0) {
                it.data?.let {
                    if (!it.isNullOrEmpty()) {
                        parent.parent.parent.parent.mHomeView?.refreshHotGameList(it)
                    }
                }
            } else {
                parent.parent.parent.parent.mHomeView?.dismissLoading(it.param)
            }
        }
    }
}
