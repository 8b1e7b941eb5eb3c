/*
 * Shows a game's draw history in a TableView, fetching it page by page through the presenter and
 * falling back to cached JSON. initView reads the game and js tags from the arguments. lazyLoad
 * issues the first request. Pull-to-refresh restarts at page 0, and load-more requests the current
 * page. The presenter answers through refreshHistoryLotteryView, notMoreData or dismissLoading.
 * The shared page counter decides whether a result rebuilds the table under a header row or is
 * appended to it.
 */
package co.galrilor.android.plugin.main.ui.lotto

import android.annotation.SuppressLint
import android.text.TextUtils
import co.galrilor.android.commonlib.db.table.GameListInfoDao
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.tableview.TableView
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.lotto.data.model.LottoItemModel
import co.galrilor.android.plugin.main.ui.trend.ILoadingListener
import co.galrilor.android.plugin.main.utils.CacheUtils
import co.galrilor.android.plugin.main.utils.HistoryUtils
import co.galrilor.android.plugin.main.utils.JsonFile
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpFragment

@SuppressLint("ValidFragment")
class LotteryFragment(listener: ILoadingListener) : BaseMvpFragment<LottoContract.LotteryPresenter>(), LottoContract.LotteryView{


    private var tableview: TableView? = null
    /**
     * Holds only the latest batch of rows, because refreshHistoryLotteryView clears it before each
     * fill.
     */
    private var datas: MutableList<List<String>>? = null
    private var jsTag: String? = null
    private var yearId: Int = 0
    /**
     * Zero-based page index; 0 rebuilds the table, while a higher value appends rows.
     */
    private var page = 0

    private var isLoadUI: Boolean = false

    private var currentSelectTag = "bj28"

    private var mLoadingListener: ILoadingListener? = null

    private var isLoad = false

    init {
        mLoadingListener = listener
    }

    override fun initPresenter() {
        // the presenter registers itself through setPresenter
        LotteryPresenter(this)
    }

    override fun getLayoutResouceId(): Int {
        return R.layout.fragment_history_lottery
    }

    override fun initView() {
        // Guards against a second initView, which would look the table up again and replace the
        // row buffer.
        if(isLoadUI)return
        isLoadUI = true
        tableview = findView(R.id.tableview) as TableView?
        datas = ArrayList<List<String>>()

        if (arguments != null) {
            jsTag = arguments!!.getString("js_tag")
            currentSelectTag = arguments!!.getString("tag")
            getLhcYearId()
        }

    }

    fun getLhcYearId() {
        // yearId stays 0 unless the js tag is lhc, and it is then passed along when history lines
        // are built.
        if (jsTag == "lhc") {
            yearId = getCacheYearId(currentSelectTag)
        }
    }

    /**
     * Returns the yearid of the first cached GameList row whose tag matches; an empty cache or no
     * match gives 0.
     */
    fun getCacheYearId(tag: String): Int {
        val gameArrs = GameListInfoDao().findListByKeyValues("urlType", "GameList")//load cache
        if (gameArrs != null && !gameArrs!!.isEmpty()) {
            for (i in gameArrs!!.indices) {
                if (tag == gameArrs!![i].tag) {
                    return gameArrs!![i].yearid.toInt()
                }
            }
        }
        return 0
    }

    override fun initEvents() {
        super.initEvents()
        if (tableview != null) {
            tableview!!.setOnRefresLoad(object : TableView.RefresLoad {
                override fun onRefresh() {
                    // Resetting to page 0 makes the next result redraw the header and replace the
                    // table contents.
                    page = 0
                    tableview?.setLoading(false)
                    presenter.getHistoryLotteryData(currentSelectTag, page)
                }

                override fun onLoad() {
                    // Re-requests the current page unchanged; only loadMore advances it.
                    presenter.getHistoryLotteryData(currentSelectTag, page)
                }
            })
        }
    }

    override fun loadMore() {
        page++
    }

    override fun notMoreData() {
        // On page 0 with nothing shown (no draws, nothing cached), the table shows its header alone
        // and the loading view goes.
        if (page != 0) {
            tableview?.setLoading(false)
        } else if (datas!!.isEmpty()) {
            refreshHistoryLotteryView(emptyList())
        }
    }

    override fun refreshHistoryLotteryView(lottoLists: List<LottoItemModel>) {
        // On page 2, for example, the buffer gets only that page's lines, and addData puts them
        // under the rows already shown.
        datas!!.clear()
        if (page == 0) {//标题
            datas!!.add(HistoryUtils.getHistoryTitleLine(jsTag))
        }
        //开奖数据
        HistoryUtils.getGameHistoryLines(mActivity, jsTag, datas!!, lottoLists, currentSelectTag, yearId)

        if (page == 0) {//初始化，第一次
            if (tableview != null)
                // jsTag!! throws if the fragment has no arguments or no js_tag.
                tableview!!.initData(jsTag!!, datas!!)
        } else {//add
            if (tableview != null)
                tableview!!.addData(datas!!)
        }

        if (mLoadingListener != null) {
            mLoadingListener!!.dismissLoadingView()
        }
    }

    override fun dismissLoading(param: String) {
        ToastUtils.show(param)
        if (mLoadingListener != null) {
            mLoadingListener!!.dismissLoadingView()
        }
    }

    override fun setPresenter(presenter: LottoContract.LotteryPresenter?) {
        this.presenter = checkNotNull(presenter)
    }

    override fun refreshGameList(gameList: List<HomeSpeciesBean>) {

    }

    //加载缓存源
    override fun loadCacheDatas() {
        val json = JsonFile.readJson(JsonFile.GET_LOTTERY + currentSelectTag)
        if (!TextUtils.isEmpty(json)) {
            val lottos = CacheUtils.jsonToArrayList<LottoItemModel>(json, LottoItemModel::class.java)//开奖
            // Cached rows are drawn only when the stored JSON parses to at least one item;
            // otherwise the table is left as it is.
            if (lottos!!.isNotEmpty()) {
                refreshHistoryLotteryView(lottos)
            }
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // isLoad makes this first fetch happen once, so later lazyLoad calls only run the base
        // behaviour.
        if(presenter != null && !isLoad) {
            isLoad = true
            if (mLoadingListener != null) {
                mLoadingListener!!.showLoadingView()
            }
            presenter.getHistoryLotteryData(currentSelectTag, page)
        }
    }

    /**
     * False once the host activity is finishing, so results should no longer be shown.
     */
    override fun isActive(): Boolean = !mActivity.isFinishing
}
