/*
 * Shows one category tab of games in a RecyclerView, with its data supplied by the host through
 * ILoadMoreDataInterface. initView runs its setup once, creating the lists and presenter and a
 * 4-column grid; lazyLoad then pulls the tab's games from loadListener into beans. For the
 * SORT_TAG_DZ, SORT_TAG_QP and SORT_TAG_BY tags it switches to a linear list with
 * HomeHotMoreDZAdapter and asks the presenter for child games, which come back through
 * refreshH5GameList grouped by tag; other tags keep the grid with HomeHotMoreAdapter. A row of up
 * to four shortcut tabs and a popup picker both set currtTabStr and scroll the list, while item
 * taps are routed by tabTag and bean fields to login checks, event bus posts, plugin activities or
 * MainClickEvents.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import co.galrilor.adapter.recycler.base.OnItemClick
import co.galrilor.android.plugin.main.defColInt
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.adapter.FactSelectAdapter
import co.galrilor.android.plugin.main.ui.home.HomeContract
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.utils.SORT_TAG_BY
import co.galrilor.android.plugin.main.utils.SORT_TAG_DZ
import co.galrilor.android.plugin.main.utils.SORT_TAG_QP
import co.galrilor.android.plugin.main.utils.SORT_TAG_SX
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.getAllHomeBean
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.plugin.main.utils.MORE_BY
import co.galrilor.android.plugin.main.utils.MORE_DZ
import co.galrilor.android.plugin.main.utils.MORE_QP
import co.galrilor.android.plugin.main.utils.MORE_SX
import co.galrilor.android.plugin.main.widget.GridDividerItemDecoration
import co.galrilor.android.test.login.LoginUtil
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpFragment

import com.qihoo360.replugin.RePlugin

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.dip

/**
 * Receives tabTag and loadListener only through its constructor; the ValidFragment lint check,
 * which expects a public no-argument constructor, is suppressed.
 */
@SuppressLint("ValidFragment")
class MoreOtherFragment(var tabTag: String, var loadListener: ILoadMoreDataInterface) : BaseMvpFragment<HomeContract.HotMoreDZPresenter>(), HomeContract.HotMoreDZView {

    private var gameRecyclerview: RecyclerView? = null
    private var gridLayoutManager: RecyclerView.LayoutManager? = null
    private var linearLayoutManager: RecyclerView.LayoutManager? = null
    private var homeHotAdapter: HomeHotMoreAdapter? = null
    private var homeHotDZAdapter: HomeHotMoreDZAdapter? = null//电子

    /**
     * Games of this tab; cleared and refilled in place on each load and handed to whichever
     * adapter lazyLoad builds.
     */
    private var beans: MutableList<HomeSpeciesBean>? = null//全部游戏
    /**
     * Index 0 is the "all" bean from getAllHomeBean, followed by at most three loaded games, so
     * indices line up with tab_all, tab_one, tab_two and tab_three.
     */
    private var childTabs: MutableList<HomeSpeciesBean>? = null
    /**
     * Child games from refreshH5GameList grouped by their tag; LinkedHashMap keeps the order in
     * which tags first appeared.
     */
    private var classifyDatas: LinkedHashMap<String, MutableList<HomeSpeciesBean>>? = null//电子

    /**
     * Keeps the lists, presenter and layout from being rebuilt when initView runs again; only the
     * "all" tab highlight is redone each time.
     */
    private var isInitView = false

    /**
     * Set true only for the three SORT_TAG tags checked in initView and never reset, so one
     * fragment always uses the same adapter kind.
     */
    var isGameDz: Boolean = false

    override fun initView() {
        if (!isInitView){
            if (tabTag == SORT_TAG_DZ || tabTag == SORT_TAG_QP || tabTag == SORT_TAG_BY){//电子
                isGameDz = true
            }
            beans = ArrayList()
            moreBeans = ArrayList()
            childTabs = ArrayList()
            classifyDatas = LinkedHashMap()

            // The new presenter is not kept here; the presenter field is filled only through
            // setPresenter, which rejects null.
            HomeMoreDZPresenter(this)
            assignViews()
            initRecyclerAdapter()
            isInitView = true
        }
        // Highlights the "all" tab on every call, matching currtTabStr's default of the first
        // child tab.
        setViewColor(view!!.findViewById(R.id.tab_all_tv) as TextView,defColInt)
        setViewState(view!!.findViewById(R.id.tab_all_line),View.VISIBLE)
    }

    private fun initRecyclerAdapter() {
        setRecyclerviewData()
    }

    private fun setRecyclerviewData() {
        gameRecyclerview?.itemAnimator = DefaultItemAnimator()
        // Four columns; vertical scrolling is forced on even though nested scrolling is turned off
        // below.
        gridLayoutManager = object : GridLayoutManager(context, 4) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        gridLayoutManager?.isAutoMeasureEnabled = true
        gameRecyclerview?.layoutManager = gridLayoutManager
        gameRecyclerview?.setHasFixedSize(true)
        gameRecyclerview?.isNestedScrollingEnabled = false
        // Divider dip(0.6F) pixels thick between grid cells.
        gameRecyclerview?.addItemDecoration(GridDividerItemDecoration(dip(0.6F),Color.parseColor("#E2E2E2")))
    }

    private fun assignViews(){
        gameRecyclerview = findView(R.id.game_recyclerview)
    }

    /**
     * With null or empty data nothing is rebuilt and the list keeps its previous content, but
     * loading is still dismissed at the end.
     */
    override fun lazyLoad() {
        //获取全部游戏数据
        val loadDzDatas = loadListener.loadDzDatas(tabTag)

        if (loadDzDatas != null && !loadDzDatas.isEmpty()) {
            //获取子tab数据
            getChildDatas()

            // Cleared first because initShortcutBarData appends, so a second load does not
            // duplicate rows.
            beans?.clear()
            initShortcutBarData(loadDzDatas)

            if (isGameDz){//电子
                // Created once and reused across loads.
                if (linearLayoutManager == null){
                    linearLayoutManager = LinearLayoutManager(mActivity)
                }
                // A new adapter is built on every successful load.
                homeHotDZAdapter = HomeHotMoreDZAdapter(mActivity,beans!!)
                gameRecyclerview?.layoutManager = linearLayoutManager
                gameRecyclerview?.adapter = homeHotDZAdapter

                homeHotDZAdapter?.setMoreGetChildListener(object : HomeHotMoreDZAdapter.MoreGetChildListener {
                    override fun getEleLogin(bean: HomeSpeciesBean,tag: String, id: String, type: String) {
                        loadListener.showLoading()
                        // Passes bean.tag rather than the tag argument; the answer comes back in
                        // refreshEleLogin, which dismisses the loading shown here.
                        presenter.getEleLogin(bean,bean.tag,id,type)
                    }

                    override fun loadChildDatas(tag: String):List<HomeSpeciesBean> {
                        if (!classifyDatas!!.isEmpty()){
                            // A tag with no group gets an empty list, as it does while no groups
                            // are loaded.
                            return classifyDatas!![tag] ?: ArrayList<HomeSpeciesBean>()
                        }else{
                            return ArrayList<HomeSpeciesBean>()
                        }

                    }

                })

            }else{
                // Non-DZ tabs go back to the grid manager created in setRecyclerviewData.
                homeHotAdapter = HomeHotMoreAdapter(mActivity,beans!!)
                gameRecyclerview?.layoutManager = gridLayoutManager
                gameRecyclerview?.adapter = homeHotAdapter

                setOnItemClickListener()
            }

            // Only one of the two adapters is ever created for a given isGameDz, so the other
            // field stays null and its call does nothing.
            homeHotAdapter?.notifyDataSetChanged()
            homeHotDZAdapter?.notifyDataRefresh()
        }
        loadListener.dismissLoading()
    }

    /**
     * Uses the same three tags as isGameDz; the loading shown here is dismissed in
     * refreshH5GameList.
     */
    private fun getChildDatas() {
        if (tabTag == SORT_TAG_DZ || tabTag == SORT_TAG_QP || tabTag == SORT_TAG_BY){//电子
            loadListener.showLoading()
            presenter.getH5GameList(getDZType(tabTag))
        }
    }

    private fun setOnItemClickListener(){
        //更多界面 游戏的Item条目的点击事件监听
        homeHotAdapter?.setOnItemClickListener(object : OnItemClick{
            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }

            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                // Position must fall within 0..beans.size-1 before beans is indexed.
                if (beans!!.size > 0 && beans!!.size-1 >= position){
                    val kindGameBean = beans!![position]//获取点击的item的数据
                    // These four MORE tags need a logged-in user; otherwise a login dialog is
                    // shown and the tap ends.
                    if (tabTag == MORE_DZ ||
                            tabTag == MORE_QP||
                            tabTag == MORE_BY || tabTag == MORE_SX){//电子、棋牌、捕鱼、视讯
                        if (!LoginUtil.isLogin()){
                            HomeCommutils.showLoginDialog(mActivity)
                            return
                        }
                        if ((kindGameBean.enable == "1" || kindGameBean.enable == "1.0") && tabTag == MORE_QP && tabTag == MORE_DZ){
                            ToastUtils.show("该彩种正在维护!")
                        }else{
                            // MORE_BY posts an EventByLoginBean with loading shown; the other
                            // three tags open through clickDZYX.
                            if (tabTag == MORE_BY){//捕鱼游戏
                                loadListener.showLoading()
                                EventBus.getDefault().post(EventByLoginBean(kindGameBean))
                            }else{
                                MainClickEvents.clickDZYX(mActivity,kindGameBean)
                            }
                        }
                    }else{
                        // Other tabs accept only enable exactly "1"; any other value shows the
                        // maintenance toast and stops.
                        if (kindGameBean == null || kindGameBean.enable != "1"){
                            ToastUtils.show("该彩种正在维护!")
                            return
                        }
                        // A type "6" bean tagged icon_saima_HK opens the race plugin's activity
                        // with an empty intent.
                        if (kindGameBean.type=="6" && kindGameBean.tag == "icon_saima_HK"){//赛马
                            val intent = Intent()
                            RePlugin.startActivity(mActivity,intent,"co.galrilor.android.plugin.race","co.galrilor.android.plugin.race.RaceActivity")
                            return
                        }
                        // js_tag selects a dedicated plugin or handler; any other value falls
                        // through to clickLotto below.
                        when(kindGameBean.js_tag){
                            "pkniuniu" ->{//竞速游戏
                                val intent = Intent()
                                intent.putExtra("currentGameId", kindGameBean?.game_id)
                                RePlugin.startActivity(mActivity,intent,"co.galrilor.android.plugin.gameracing","co.galrilor.android.plugin.gameracing.activity.PkTenNnActivity")
                                return
                            }
                            "tzyx" ->{//金鼎游戏
                                MainClickEvents.clickJDTZ(mActivity,kindGameBean)
                                return
                            }
                            "jingcai_key" ->{//SMG游戏
                                val intent = Intent()
                                intent.putExtra("currentGameId", kindGameBean?.game_id)
                                RePlugin.startActivity(mActivity,intent,"co.galrilor.android.plugin.smg","co.galrilor.android.plugin.smg.activity.MainActivity")
                                return
                            }
                        }

                        MainClickEvents.clickLotto(mActivity,kindGameBean.game_id,kindGameBean.type)
                    }
                }
            }
        })
    }

    /**
     * For example, five DZ games give childTabs [all, g0, g1, g2] and a visible more arrow; two
     * games give [all, g0, g1] with the arrow invisible. Non-DZ tabs keep childTabs as just [all].
     */
    private fun initShortcutBarData(loadDzDatas: List<HomeSpeciesBean>) {
        childTabs?.clear()
        childTabs?.add(getAllHomeBean())

        beans?.addAll(loadDzDatas)

        if (isGameDz){
            if (loadDzDatas.size >= 3){
                childTabs?.addAll(loadDzDatas.subList(0,3))
                setViewState(view!!.findViewById(R.id.check_more_pt) as ImageView,View.VISIBLE)
            }else{
                childTabs?.addAll(loadDzDatas)
                setViewState(view!!.findViewById(R.id.check_more_pt) as ImageView,View.INVISIBLE)
            }
            // Index 0 is skipped because the "all" tab has no loaded name; tabs past
            // childTabs.size are not touched, so they keep their current visibility.
            for ( i in 0 until childTabs!!.size){
                if(i == 0){
                    continue
                }else if( i == 1){
                    setViewState(view!!.findViewById(R.id.tab_one) as LinearLayout,View.VISIBLE)

                    val bean = childTabs!![i]
                    (view!!.findViewById(R.id.tab_one_tv) as TextView).text = bean.pt_name
                }else if (i == 2){
                    setViewState(view!!.findViewById(R.id.tab_two) as LinearLayout,View.VISIBLE)

                    val bean = childTabs!![i]
                    (view!!.findViewById(R.id.tab_two_tv) as TextView).text = bean.pt_name
                }else if (i == 3){
                    setViewState(view!!.findViewById(R.id.tab_three) as LinearLayout,View.VISIBLE)

                    val bean = childTabs!![i]
                    (view!!.findViewById(R.id.tab_three_tv) as TextView).text = bean.pt_name
                }
            }

        }
        //默认为全部
        currtTabStr = childTabs!![0].tag
    }

    /**
     * The four tabs pass fixed indices 0 to 3 into setChildTabSelect, and the more arrow opens the
     * picker popup.
     */
    override fun initEvents() {
        val tabAll = view!!.findViewById(R.id.tab_all) as LinearLayout
        tabAll.setOnClickListener (object :View.OnClickListener{
            override fun onClick(v: View?) {
                setChildTabSelect(0)
            } })

        val tabOne = view!!.findViewById(R.id.tab_one) as LinearLayout
        tabOne.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                setChildTabSelect(1)
            } })


        val tabTwo = view!!.findViewById(R.id.tab_two) as LinearLayout
        tabTwo.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                setChildTabSelect(2)
            } })

        val tabThree = view!!.findViewById(R.id.tab_three) as LinearLayout
        tabThree.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                setChildTabSelect(3)
            } })

        val morePT = view!!.findViewById(R.id.check_more_pt) as ImageView
        morePT.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                initFastSelectDialog()
            }
        })

    }

    /**
     * Rebuilt each time the popup opens as [all] + beans, so a popup position p refers to
     * beans[p-1].
     */
    private var moreBeans: MutableList<HomeSpeciesBean>? = null//全部游戏
    /**
     * Tag of the selected tab; passed to FactSelectAdapter to mark the current item.
     */
    private var currtTabStr = "all"
    private fun initFastSelectDialog() {
        val popView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_history_select, null, false)
        // Full screen width and 100 dp tall, anchored under fact_root; with a background drawable
        // set and outside touch on, a tap outside closes it.
        val dialog = PopupWindow(popView, resources.displayMetrics.widthPixels, dip(100), false)

        dialog.setBackgroundDrawable(ColorDrawable(0))
        dialog.isOutsideTouchable=true
        dialog.isTouchable = true

        val rViewPcdd = popView.findViewById<RecyclerView>(R.id.rViewPcdd)

        moreBeans?.clear()
        moreBeans?.add(getAllHomeBean())
        moreBeans?.addAll(beans!!)
        val factSelectAdapter = FactSelectAdapter(moreBeans, mActivity,currtTabStr)


        rViewPcdd?.itemAnimator = DefaultItemAnimator()
        val gridLayoutManager = object : GridLayoutManager(mActivity, 4) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        gridLayoutManager.isAutoMeasureEnabled = true
        rViewPcdd.layoutManager = gridLayoutManager
        rViewPcdd.setHasFixedSize(true)
        rViewPcdd.adapter = factSelectAdapter
        factSelectAdapter.setItemClickListener(object : FactSelectAdapter.OnFactItemClickListener{
            override fun onCaiItemClick(bean: HomeSpeciesBean?, position: Int) {
                // Tab selection and scrolling happen only on DZ tabs; other tabs just record the
                // tag and close the popup.
                currtTabStr = bean!!.tag
                if (isGameDz){
                    setChildTabSelect(position)
                }
                dialog.dismiss()
            }

        })

        dialog.showAsDropDown(view!!.findViewById(R.id.fact_root),0,0)
    }

    /**
     * Example: on a DZ tab with four childTabs, picking popup position 4 fails the childTabs
     * check, takes moreBeans[4].tag, leaves every tab unhighlighted and scrolls to beans[3].
     */
    private fun setChildTabSelect(position: Int) {
        // childTabs is checked first; for positions 1 to 3 it holds the same beans as moreBeans,
        // so both lists give the same tag.
        if (childTabs!!.size > position){
            currtTabStr = childTabs!![position].tag
        }else if (!moreBeans!!.isEmpty() && moreBeans!!.size > position){
            currtTabStr = moreBeans!![position].tag
        }
        // All four tabs are reset to the grey color and hidden underline before the chosen one, if
        // any, is highlighted.
        setViewColor(view!!.findViewById(R.id.tab_all_tv) as TextView,"#3D3D3D")
        setViewColor(view!!.findViewById(R.id.tab_one_tv) as TextView,"#3D3D3D")
        setViewColor(view!!.findViewById(R.id.tab_two_tv) as TextView,"#3D3D3D")
        setViewColor(view!!.findViewById(R.id.tab_three_tv) as TextView,"#3D3D3D")

        setViewState(view!!.findViewById(R.id.tab_all_line),View.GONE)
        setViewState(view!!.findViewById(R.id.tab_one_line),View.GONE)
        setViewState(view!!.findViewById(R.id.tab_two_line),View.GONE)
        setViewState(view!!.findViewById(R.id.tab_three_line),View.GONE)

        when(position){
            0 ->{
                setViewColor(view!!.findViewById(R.id.tab_all_tv) as TextView,defColInt)
                setViewState(view!!.findViewById(R.id.tab_all_line),View.VISIBLE)
            }
            1->{
                setViewColor(view!!.findViewById(R.id.tab_one_tv) as TextView,defColInt)
                setViewState(view!!.findViewById(R.id.tab_one_line),View.VISIBLE)
            }
            2->{
                setViewColor(view!!.findViewById(R.id.tab_two_tv) as TextView,defColInt)
                setViewState(view!!.findViewById(R.id.tab_two_line),View.VISIBLE)
            }
            3->{
                setViewColor(view!!.findViewById(R.id.tab_three_tv) as TextView,defColInt)
                setViewState(view!!.findViewById(R.id.tab_three_line),View.VISIBLE)
            }
        }


        if (isGameDz){
            // Position 0 ("all") goes to the top; position n goes to beans[n-1], undoing the
            // one-slot shift from the leading "all" entry.
            scrollToPosition(if (position == 0) 0 else position - 1)
        }

    }

    /**
     * 跳到指定位置
     */
    private fun scrollToPosition(position: Int) {
        // Negative values are never produced by the caller; -1 is the only one filtered.
        if (position != -1){
            gameRecyclerview?.scrollToPosition(position)
            // Needs the LinearLayoutManager that lazyLoad installs for DZ tabs.
            val layoutManager = gameRecyclerview?.layoutManager as LinearLayoutManager
            // Offset 0 pins the item to the top edge, whereas scrollToPosition only brings it into
            // view.
            layoutManager.scrollToPositionWithOffset(position,0)
        }
    }

    /**
     * Loads only after initView has run and while beans is still empty, so calls after a
     * successful load do nothing.
     */
    public fun startLoadData() {
        if (isInitView && beans != null && beans!!.isEmpty()){
            lazyLoad()
        }
    }

    /**
     * Example: games tagged A, B, A become {A: [g1, g3], B: [g2]}; the map is cleared first, so
     * each response replaces the last one. A null list throws at the !!.
     */
    override fun refreshH5GameList(gameList: List<HomeSpeciesBean>?) {
        classifyDatas?.clear()
        gameList!!.forEach {
            if (!classifyDatas!!.containsKey(it.tag)){//判断classifyDatas是否存在当前游戏对应的key
                classifyDatas!![it.tag] = ArrayList<HomeSpeciesBean>()//如果不包含当前游戏对应的key,那么就给classifyDatas填充这个key
                classifyDatas!![it.tag]!!.add(it)//再给classifyDatas装载游戏数据
            }else{//判断classifyDatas已经有这个所对应的key，则直接在这个key上面装载数据
                classifyDatas!![it.tag]!!.add(it)
            }
        }
        // The grouped map goes to the DZ adapter only when lazyLoad has already built it;
        // otherwise it waits in classifyDatas for loadChildDatas.
        if (homeHotDZAdapter != null){
            homeHotDZAdapter!!.setChildDataIsReady(classifyDatas!!)
        }
        loadListener.dismissLoading()
    }

    /**
     * Shows param as a toast; the "" + param concatenation turns null into the text "null".
     */
    override fun dismissLoading(param: String) {
        ToastUtils.show(""+param)
    }

    /**
     * The view counts as active while the host activity is not finishing.
     */
    override fun isActive(): Boolean {
        return !mActivity.isFinishing
    }

    override fun getLayoutResouceId(): Int = R.layout.fragment_hot_ohter_item


    override fun initPresenter() {

    }





    override fun setPresenter(presenter: HomeContract.HotMoreDZPresenter?) {
        // Kotlin's checkNotNull throws IllegalStateException for a null presenter.
        this.presenter = checkNotNull(presenter)
    }

    /**
     * Maps the four SORT_TAG tags to "1" through "4"; any other tag falls back to "1".
     */
    fun getDZType(tabTag:String):String{
        return if (tabTag == SORT_TAG_DZ){
            "1"
        }else if (tabTag == SORT_TAG_QP){
            "2"
        }else if (tabTag == SORT_TAG_BY){
            "3"
        }else if (tabTag == SORT_TAG_SX){
            "4"
        }else{
            "1"
        }
    }

    fun setViewState(view:View,viewState:Int){
        view.visibility = viewState
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    fun setViewColor(view: TextView,colorStr:String){
        view.setTextColor(Color.parseColor(colorStr))
    }

    fun setViewColor(view: TextView,colorInt:Int){
        view.setTextColor(colorInt)
    }

    /**
     * Dismisses loading, opens the bean through clickDZYX, pauses the calling thread for 200 ms,
     * then passes url and type to clickBYYX.
     */
    override fun refreshEleLogin(bean: HomeSpeciesBean, url: String, type: String) {
        loadListener.dismissLoading()
        MainClickEvents.clickDZYX(mActivity,bean)
        Thread.sleep(200)
        MainClickEvents.clickBYYX(mActivity,url,type)
    }

}
