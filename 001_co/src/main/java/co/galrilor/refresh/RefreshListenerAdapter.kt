package co.galrilor.refresh

/** Callbacks of a BxRefreshLayout; override the ones needed. */
abstract class RefreshListenerAdapter {
    open fun onRefresh(refreshLayout: BxRefreshLayout?) {}
    open fun onLoadMore(refreshLayout: BxRefreshLayout?) {}
}
