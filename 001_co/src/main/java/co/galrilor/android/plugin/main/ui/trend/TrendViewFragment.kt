/*
 * Shows one ball's trend table for a game and loads its data at most once, on lazy load. Rows come
 * from the listener's already-loaded data when there are any; otherwise the presenter requests
 * them, and refreshTrendList receives the result. Both paths fill the shared datas list and call
 * refreshUI, which configures the TrendTableView and dismisses the loading view in a finally
 * block. initView must run first, because datas is created there.
 */
package co.galrilor.android.plugin.main.ui.trend

import android.annotation.SuppressLint
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.trend.data.model.TreadDataBean
import co.galrilor.android.plugin.main.ui.trend.data.model.TrendBean
import co.galrilor.android.plugin.main.widget.tableview.TrendTableView
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpFragment

/**
 * 具体玩法下的彩球视图
 * 懒加载时才进行数据请求
 */
@SuppressLint("ValidFragment")
class TrendViewFragment(
    private var gameConfig: GameConfig,
    private var ballIndex: Int = 0,
    var listener: ITrendDatasListener,
    private var gameId: String,
    loadingListener: ILoadingListener
) : BaseMvpFragment<TrendContract.TrendPresenter>(), TrendContract.TrendView {

    private var datas: MutableList<TreadDataBean>? = null
    private var isLoad = false
    var loadingListener: ILoadingListener = loadingListener
    /**
     * This is copied once at construction, so later assignments to loadingListener don't change
     * which listener shows or hides loading.
     */
    private var mLoadingListener: ILoadingListener? = this.loadingListener
    override fun lazyLoad() {
        super.lazyLoad()
        // Because isLoad is set here and never cleared, later lazyLoad calls do nothing and a
        // fragment shown again makes no second request.
        if (listener != null && !isLoad) {
            isLoad = true
            // 先取已有的走势数据，有则直接展示，没有则请求
            val loadTrendDatas = listener.getLoadTrendDatas()
            if (loadTrendDatas.isNotEmpty()) {
                // For example, 30 rows from the listener replace any current rows and are drawn
                // without a request.
                datas?.clear()
                datas?.addAll(loadTrendDatas)
                refreshUI()
            } else {
                mLoadingListener?.showLoadingView()
                // 进行请求
                presenter.getTrendList(mActivity, gameId)
            }
        }
    }

    private fun refreshUI() {
        try {
            // Any exception here, such as a missing view or null config, is printed and the
            // loading view is still dismissed.
            if (datas != null) {
                view!!.findViewById<TrendTableView>(R.id.tableView)
                    .setBallStartAndEnd(
                        gameConfig?.lottoBallCount ?: throw NullPointerException(),
                        gameConfig?.start ?: throw NullPointerException(),
                        gameConfig?.end ?: throw NullPointerException()
                    )
                    .setShowLottoBallIndex(ballIndex)
                    .setDatas(datas ?: throw NullPointerException())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mLoadingListener?.dismissLoadingView()
        }
    }

    override fun initPresenter() {
        TrendItemPresenter(this)
    }

    override fun refreshTrendList(trendBean: TrendBean) {
        // An empty list shows the game's table with no rows and ends the loading view; only a
        // non-empty one reaches the listener. A null list throws NullPointerException.
        datas?.clear()
        datas?.addAll(trendBean.list ?: throw NullPointerException())
        refreshUI()
        if (trendBean.list!!.isNotEmpty()) {
            refreshData(trendBean.list ?: throw NullPointerException(), trendBean)
        }
    }

    override fun isActive(): Boolean {
        // Reports the view as inactive once the hosting activity is finishing.
        return !mActivity.isFinishing()

    }

    override fun setPresenter(presenter: TrendContract.TrendPresenter?) {
        // A null presenter fails at once instead of leaving the field unset.
        presenter ?: throw IllegalStateException("Required value was null.")
        this.presenter = presenter
    }

    override fun dismissLoading(param: String) {
        // With an empty param no toast is shown, but the loading view is still dismissed.
        if (param.isNotEmpty()) {
            ToastUtils.show("" + param)
        }
        mLoadingListener?.dismissLoadingView()
    }

    private fun refreshData(list: List<TreadDataBean>, data: TrendBean) {
        if (listener != null) {
            listener.setTrendDatas(list, data.enable)
        }
    }

    override fun initView() {
        // Until this runs, datas is null, so clear and addAll do nothing and refreshUI skips the
        // table but still dismisses loading.
        datas = mutableListOf()
    }

    override fun getLayoutResouceId(): Int {
        return R.layout.fragment_trend_view
    }

}
