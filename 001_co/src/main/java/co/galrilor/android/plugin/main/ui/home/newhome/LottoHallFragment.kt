/*
 * Shows a game hall as a row of category tabs over a ViewPager, with one page fragment per
 * category. initView reads the category list as JSON from preferences and gets the games from a
 * cache or the presenter. refreshHotMoreView groups those games into mHotMaps by category and
 * builds the tabs and fragments, then asks the presenter for platform games, which
 * refreshH5GameList appends to the same groups. Page fragments read their lists back through
 * loadCpDatas and loadDzDatas. Tab clicks, page swipes and an optional selectApi argument all go
 * through setTabSelectState, which keeps currGameTag, the tab highlight and the pager in step.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.commonlib.ui.TitleBar
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.MainConf
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setViewDefaultColor
import co.galrilor.android.plugin.main.ui.home.HomeContract
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.home.data.model.SortBean
import co.galrilor.android.plugin.main.utils.SORT_TAG_BY
import co.galrilor.android.plugin.main.utils.SORT_TAG_CP
import co.galrilor.android.plugin.main.utils.SORT_TAG_DZ
import co.galrilor.android.plugin.main.utils.SORT_TAG_QP
import co.galrilor.android.plugin.main.utils.SORT_TAG_SX
import co.galrilor.android.plugin.main.utils.SP_NEW_SORT_TAG_ALL
import co.galrilor.android.plugin.main.utils.getHotText
import co.galrilor.android.plugin.main.utils.getHomeMoreDatas
import co.galrilor.android.plugin.main.utils.setLottoSelectStyle
import co.galrilor.android.plugin.main.utils.setLottoTabDefaultStyle
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseFragment
import co.galrilor.ui.tocleanmvp.base.BaseMvpFragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_home_hot_more.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LottoHallFragment : BaseMvpFragment<HomeContract.HotMorePresenter>(), HomeContract.HotMoreView,
    ILoadMoreDataInterface {
    override fun getLayoutResouceId(): Int = R.layout.activity_home_hot_more

    override fun initPresenter() {
    }

    /**
     * Maps each category api to its page fragment; LinkedHashMap keeps tab order, and a repeated
     * api keeps only the later fragment.
     */
    private var mFragmentMaps: MutableMap<String, BaseFragment>? = null
    /**
     * Gets one entry per tab, so its size is the pager's page count.
     */
    private var mHotTitles: MutableList<HomeHotTitleModel>? = null
    /**
     * Holds the games grouped by category api; lists are handed out by reference, so items
     * appended later appear in lists the fragments already hold.
     */
    private var mHotMaps: MutableMap<String, MutableList<HomeSpeciesBean>>? = null
    private var mHotShowTitles: MutableList<HomeHotTitleModel>? = null
    /**
     * Holds the category order from preferences: entry i is tab i and page i.
     */
    private var sortLists: List<SortBean>? = null
    private var currGameTag = 0
    private var currSortApi = SORT_TAG_CP
    private var selectApi = ""
    private var isShowCurrPage = false
    private var isShowLeftImage = false

    private var isAct = false

    override fun initView() {

        // Guard so a second initView on the same instance neither registers twice nor adds a
        // second row of tabs.
        if (isLoadUI) {

            return
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Each tab gets a fifth of the screen width, so five tabs fill one row; a 1080 px screen
        // gives 216 px tabs.
        width = resources.displayMetrics.widthPixels / 5
        isShowCurrPage = false
        isLoadUI = true
        mHotTitles = ArrayList()
        mHotShowTitles = ArrayList()
        mFragmentMaps = LinkedHashMap()
        mHotMaps = LinkedHashMap()
        // The instance is not kept from this call; the presenter field is assigned in
        // setPresenter.
        HomeHotMorePresenter(this)

        LoadingView.init(mActivity)
        LoadingView.show()
        // Missing arguments keep the defaults: isAct false, selectApi empty and the left image
        // shown. Flags are strings compared with "1".
        arguments?.let {
            isAct = it?.getString("isAct", "0").equals("1")
            isAct = it?.getString("isAct", "0").equals("1")
            selectApi = it.getString("selectApi", "")
            isShowLeftImage =it?.getString("isShowLeftImage", "1").equals("1")
        }

        main_titlebar?.setLeftImageVisible(View.VISIBLE)
        main_titlebar?.setOnLeftImageClick(View.OnClickListener { activity?.finish() })

        // An empty or missing stored list, or one that parses to null or to no entries, shows the
        // no-data view instead of tabs.
        val sortStr = Preference.spGetString(SP_NEW_SORT_TAG_ALL, "")
        if (!sortStr.isNullOrEmpty()) {
            sortLists = Gson().fromJson<List<SortBean>>(sortStr, object : TypeToken<List<SortBean>>() {}.type)
            sortLists?.let {
                if (it.isNotEmpty()) {
                    currGameTag = 0
                    val gameLists = HomeCommutils.getCacheGameLists()//如果有缓存 优先选择
                    if (gameLists != null && gameLists.isNotEmpty()) {
                        refreshHotMoreView(gameLists)
                    } else {
                        presenter.getHotGameList()
                    }
                } else {
                    hideRootLayout()
                }
            } ?: run {
                hideRootLayout()
            }
        } else {
            hideRootLayout()
        }
        setViewDefaultColor(lotto_tab_layout)

        // On the cache path the tabs already exist here, so the first one can be highlighted; on
        // the presenter path they are built later and setSelectApiUI does the highlight.
        if (selectApi.isNullOrEmpty()) {
            if (mLLSortRoot?.childCount!! > 0) {
                setLottoSelectStyle(mLLSortRoot?.getChildAt(0))
            }
        }
        if (!isShowLeftImage) {
            main_titlebar?.setLeftImageVisible(View.GONE)
        }

    }

    private fun hideRootLayout() {
        lotto_tab_layout?.visibility = View.GONE
        viewPager?.visibility = View.GONE
        gameListNotData?.visibility = View.VISIBLE
    }

    override fun refreshHotMoreView(gameList: List<HomeSpeciesBean>) {
        // If grouping yields nothing, no tabs or pages are built and the loading view is left as
        // it is.
        mHotMaps!!.clear()
        mHotMaps = getHomeMoreDatas(gameList)
        if (mHotMaps.isNullOrEmpty()) {
            return
        }
        initTitleAndView()
        // Pages are looked up by their tab's api: with apis [cp, dz, qp], position 2 returns the
        // qp fragment.
        val adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment? {
                return mFragmentMaps?.get(getTagTagFormIndex(position))
            }

            override fun getCount(): Int {
                return mHotTitles!!.size
            }
        }
        viewPager?.adapter = adapter
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                currGameTag = position

                setTabSelectState(position, sortLists?.let { if (it.size > position) it[position].api else SORT_TAG_CP } ?: SORT_TAG_CP, mLLSortRoot?.getChildAt(position))
            }

        })

        LoadingView.dismiss()
        // Selection is applied after the adapter is set, so setCurrentItem has pages to move to.
        setSelectApiUI()
        // The platform games go into the kinds' lists, which exist only from here on.
        presenter.getGameDz()
    }

    private fun setSelectApiUI() {
        if (selectApi.isNotEmpty()) {
            currGameTag = getSelectApiFromIndex()
            setTabSelectState(
                currGameTag,
                sortLists?.let { if (it.size > currGameTag) it[currGameTag].api else SORT_TAG_CP } ?: SORT_TAG_CP,
                mLLSortRoot?.getChildAt(currGameTag)
            )
        } else if ((mLLSortRoot?.childCount ?: 0) > 0) {
            setLottoSelectStyle(mLLSortRoot?.getChildAt(0))
        }
    }

    /**
     * Returns the first index whose api equals selectApi, else 0; with apis [cp, dz, qp] and
     * selectApi qp it returns 2.
     */
    fun getSelectApiFromIndex(): Int {
        sortLists?.let {
            if (it.isNotEmpty()) {
                for (i in 0 until it.size) {
                    if (it[i].api == selectApi) {
                        return i
                    }
                }
            }
        }
        return 0
    }

    /**
     * Maps a page position to its category api, falling back to SORT_TAG_CP when the list is
     * missing or the position is past its end.
     */
    fun getTagTagFormIndex(position: Int): String {
        sortLists?.let {
            if (it.isNotEmpty()) {
                if (position < it.size)
                    return it[position].api
            }
        }
        return SORT_TAG_CP
    }

    /**
     * Appends each game to its category by type: 1 to DZ, 2 to QP, 3 to BY and 4 to SX. Other
     * types are dropped, as are games whose category has no list in mHotMaps. The loading view is
     * dismissed even when the list is null.
     */
    override fun refreshH5GameList(gameList: List<HomeSpeciesBean>?) {
        gameList?.let {
            for (itemBean in it) {
                when (itemBean.type) {
                    "1" ->{
                        mHotMaps!![SORT_TAG_DZ]?.add(itemBean)
                    }
                    "2" ->{
                        mHotMaps!![SORT_TAG_QP]?.add(itemBean)
                    }
                    "3" ->{
                        mHotMaps!![SORT_TAG_BY]?.add(itemBean)
                    }
                    "4" ->
                        mHotMaps!![SORT_TAG_SX]?.add(itemBean)
                    else -> {

                    }
                }
            }
            loadFirstDefaultUI()
        }
        LoadingView.dismiss()
    }

    /**
     * Restarts loading only on the selected page, and only if it is a MoreOtherFragment; a
     * MoreCpFragment page is not touched here.
     */
    private fun loadFirstDefaultUI() {
        val appTag = getTagTagFormIndex(currGameTag)
        mFragmentMaps?.let {
            if (it.isNotEmpty() && appTag.isNotEmpty()) {
                val baseFragment = it[appTag]
                if (baseFragment is MoreOtherFragment) {
                    baseFragment.startLoadData()
                }
            }
        }
    }

    private var width = 0
    /**
     * Builds one tab view and one page fragment per category, in list order; each tab view's tag
     * holds its api.
     */
    private fun initTitleAndView() {
        sortLists?.let {
            for (index in 0 until it.size) {
                val titleView = View.inflate(mActivity, R.layout.item_lotto_sort_view, null)
                val itemBean = it[index]
                val lp = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
                val tv_title = titleView.findViewById<TextView>(R.id.home_hot_tab_tv)
                titleView.tag = itemBean.api
                tv_title.text = getHotText(itemBean.api)
                titleView.setOnClickListener {
                    setTabSelectState(index, itemBean.api, titleView)
                }
                mLLSortRoot?.addView(titleView, lp)
                mHotTitles!!.add(HomeHotTitleModel(itemBean.api))
                if (itemBean.api == SORT_TAG_CP)
                    // The cp category gets MoreCpFragment and every other category gets
                    // MoreOtherFragment; both receive this fragment to read their lists from.
                    mFragmentMaps!![itemBean.api] = MoreCpFragment(itemBean.api, this)
                else
                    mFragmentMaps!![itemBean.api] = MoreOtherFragment(itemBean.api, this)
            }
        }
    }


    /**
     * Resets every tab's style before highlighting the chosen one. Moving the pager fires
     * onPageSelected, which calls back here with the same index; the pager is then already on that
     * page, so the round ends.
     */
    private fun setTabSelectState(indexTag: Int, selectTag: String, view: View?) {
        currGameTag = indexTag
        currSortApi = selectTag
        setTabDefaultStyle()
        setLottoSelectStyle(view)
        viewPager?.setCurrentItem(indexTag)

    }

    private fun setTabDefaultStyle() {
        mLLSortRoot?.let {
            setLottoTabDefaultStyle(it)
        }
    }

    override fun setPresenter(presenter: HomeContract.HotMorePresenter?) {
        // A null presenter makes checkNotNull throw IllegalStateException.
        this.presenter = checkNotNull(presenter)
    }

    override fun isActive(): Boolean = !mActivity.isFinishing

    override fun onResume() {
        super.onResume()
        // Runs the same handling as the posted event, so the title bar refreshes on every resume.
        eventString(MainConf.oss_enent_key)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventString(data: String) {
        // Receives every posted String on the main thread but acts only on the oss key.
        if (data == MainConf.oss_enent_key) {
            main_titlebar?.onRefresh()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the bus from delivering events to this fragment after it is
        // destroyed.
        LoadingView.cancel()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun dismissLoading(msg: String) {
        LoadingView.dismiss()
        if (msg.isNotBlank()) {
            // A blank message closes the loading view without a toast.
            ToastUtils.show("" + msg)
        }
    }

    fun requestBYData(itemBean: HomeSpeciesBean) {
        presenter?.let {
            // Passes the bean along with its tag, its gameid as a string and its type.
            it.getEleLogin(itemBean, itemBean.tag, itemBean.gameid.toString(), itemBean.type)
        }
    }

    private var isLoadUI = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun bylogin(events: EventByLoginBean) {

        // An event with a null bean throws here.
        requestBYData(events.bean!!)
    }

    override fun refreshEleLogin(itemBean: HomeSpeciesBean, url: String, type: String) {
        LoadingView.dismiss()
        MainClickEvents.clickDZYX(mActivity, itemBean)
        // Blocks the calling thread for 200 ms between the two click handlers.
        Thread.sleep(200)
        MainClickEvents.clickBYYX(mActivity, url, type)

    }

    override fun loadCpDatas(appTag: String): MutableList<HomeSpeciesBean>? {
        // Shows the loading view before the lookup, unlike loadDzDatas. Returns the map's own list
        // rather than a copy, or null when the map is empty or has no such key.
        LoadingView.show()
        mHotMaps?.let {
            if (it.isNotEmpty()) {
                val list = it[appTag]
                if (list != null)
                    return list
            }
        }
        return null
    }

    override fun loadDzDatas(appTag: String): MutableList<HomeSpeciesBean>? {
        mHotMaps?.let {
            if (it.isNotEmpty()) {
                val list = it[appTag]
                if (list != null)
                    return list
            }
        }
        return null
    }

    override fun dismissLoading() {
        LoadingView.dismiss()
    }

    override fun showLoading() {
        // Dismisses any loading view already shown before showing it again.
        LoadingView.dismiss()
        LoadingView.show()
    }


}
