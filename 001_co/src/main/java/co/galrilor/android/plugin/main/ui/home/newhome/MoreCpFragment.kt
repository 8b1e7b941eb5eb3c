/*
 * Shows one tab of games as a two-pane picker: a left list of category titles and a three-column
 * grid of the games in the selected category. lazyLoad pulls the tab's games from the host
 * listener. handleData then groups them by tag into tempMap, builds and sorts the titles, and
 * fills beans with the first group. Both adapters wrap the same beans and titles lists, so loads
 * and clicks change those lists in place and then notify. The listeners in initEvents attach only
 * if the adapters already exist, since they stay null until initView has run.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import co.galrilor.adapter.recycler.base.OnItemClick
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.plugin.main.utils.isLotto
import co.galrilor.android.plugin.main.widget.GridDividerItemDecoration
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseFragment

import com.qihoo360.replugin.RePlugin

import org.jetbrains.anko.dip

/**
 * The lint warning for fragments with constructor arguments is suppressed because tabTag and the
 * listener arrive through the constructor.
 */
@SuppressLint("ValidFragment")
class MoreCpFragment(tabTag: String, loadListener: ILoadMoreDataInterface) : BaseFragment()  {


    var tabTag:String = tabTag
    var loadListener:ILoadMoreDataInterface = loadListener

    private var lotteryTypeRecyclerview: RecyclerView? = null
    private var gameRecyclerview: RecyclerView? = null

    private var homeHotAdapter: HomeHotMoreAdapter? = null
    private var leftTagAdapter: MoreLeftTagAdapter? = null

    /**
     * The grid adapter holds this same list instance, so it is cleared and refilled rather than
     * replaced.
     */
    private var beans: MutableList<HomeSpeciesBean>? = null

    private var gridLayoutManager: RecyclerView.LayoutManager? =null

    /**
     * Keeps views and adapters from being set up twice if initView runs again.
     */
    private var isInitView: Boolean = false

    /**
     * Tag of the selected title, used as the key into tempMap.
     */
    internal var jsTag: String = ""
    /**
     * Index of the selected title, or -1 until data has loaded.
     */
    private var currLeftIndex:Int = -1

    internal var titles:MutableList<HotMoreLeftTitleModel> = mutableListOf()

    /**
     * Games grouped by tag in first-seen order; non-lottery games share the "other" key.
     */
    internal var tempMap:MutableMap<String,MutableList<HomeSpeciesBean>>  = LinkedHashMap()



    override fun getLayoutResouceId(): Int {

        return R.layout.fragment_hot_item
    }

    override fun initView() {
        if (!isInitView) {
            beans = ArrayList()
            // assignViews must come first, because initRecyclerAdapter reaches the views through
            // safe calls and would quietly attach nothing to null views.
            assignViews()
            initRecyclerAdapter()
            isInitView = true
        }
    }

    private fun initRecyclerAdapter() {
        setRecyclerviewData()
        // beans is created in initView just before this call, so the assertion holds on that path.
        val beans = this.beans!!
        this.homeHotAdapter = HomeHotMoreAdapter(mActivity, beans)
        this.leftTagAdapter = MoreLeftTagAdapter(mActivity,titles)

        this.gameRecyclerview?.adapter = homeHotAdapter
        this.lotteryTypeRecyclerview?.layoutManager = LinearLayoutManager(mActivity)
        this.lotteryTypeRecyclerview?.adapter = leftTagAdapter

    }


    private fun setRecyclerviewData() {
        gameRecyclerview?.setItemAnimator(DefaultItemAnimator())
        // Three columns per row, with vertical scrolling forced on; nested scrolling is switched
        // off below.
        this.gridLayoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        this.gridLayoutManager?.setAutoMeasureEnabled(true)
        this.gameRecyclerview?.layoutManager = this.gridLayoutManager
        this.gameRecyclerview?.setHasFixedSize(true)
        this.gameRecyclerview?.isNestedScrollingEnabled = false
        // The 0.6dp divider width is converted to pixels through the activity, which must still be
        // attached here.
        this.gameRecyclerview?.addItemDecoration(GridDividerItemDecoration(activity!!.dip(0.6f), Color.parseColor("#E2E2E2")))
    }

    private fun assignViews() {
        this.lotteryTypeRecyclerview = findView(R.id.lottery_type_recyclerview) as RecyclerView?
        this.gameRecyclerview = findView(R.id.game_recyclerview) as RecyclerView?
    }

    override fun lazyLoad() {


        // The host answers synchronously. A null or empty result leaves the previous lists
        // untouched and only shows a toast, and dismissLoading runs on both branches.
        val list = loadListener.loadCpDatas(tabTag)

        if(list != null && !list.isEmpty()){
            handleData(list)
            this.homeHotAdapter?.notifyDataSetChanged()
            this.leftTagAdapter?.notifyDataSetChanged()
        }else{
            ToastUtils.show("暂无数据!")
        }

        this.loadListener.dismissLoading()


    }

    private fun handleData(datas: List<HomeSpeciesBean>?) {

        // Groups, titles and the visible list are rebuilt on each load. Duplicate titles are
        // skipped by tag.
        tempMap.clear()
        titles.clear()

        beans?.clear()

        if (datas != null && datas.size > 0) {

                val N = datas.size
                for (i in 0 until N) {

                    val bean = datas[i]

                    // Name and sort position are fixed here from the bean's own tag; setting
                    // js_tag to "other" below does not recompute them, so an "other" title keeps
                    // the position of the tag it was built from.
                    val model = HotMoreLeftTitleModel(js_tag = bean.js_tag)

                    if(isLotto(bean.js_tag)){
                        model.js_tag = bean.js_tag

                        if(tempMap[bean.js_tag] == null){
                            tempMap[bean.js_tag] = mutableListOf()
                        }

                    }else{
                        model.js_tag = "other"

                        if(tempMap["other"] == null){
                            tempMap["other"] = mutableListOf()
                        }
                    }

                    model.isSelelct = false

                    // contains uses tag equality, so the first bean seen for each tag decides that
                    // title's name and position.
                    if(!titles.contains(model)){
                        titles.add(model)
                    }

                    if(isLotto(bean.js_tag)){
                        tempMap[bean.js_tag]?.add(bean)
                    }else{
                        tempMap["other"]?.add(bean)
                    }

                }

                //排序
                titles.sort()
                //默认选中第一项
                if (titles.size > 0) {
                    // The lowest-sorted title is selected and its group shown; with titles ssc(0)
                    // and k3(1), ssc is selected and tempMap["ssc"] is copied into beans.
                    currLeftIndex = 0
                    titles.first().isSelelct = true
                    jsTag = "" + titles.first().js_tag

                    if(tempMap.isNotEmpty() && tempMap[jsTag] != null){
                        beans!!.addAll(tempMap[jsTag]!!)
                    }

                }






        }


    }

    override fun initEvents() {
        super.initEvents()
        leftTagAdapter?.setOnItemClickListener(object :OnItemClick{
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {

                if(position < 0){
                    return
                }

                // The previous selection is cleared first; while currLeftIndex is still -1 there
                // is nothing to clear.
                if (titles.size > 0 && currLeftIndex != -1) {
                    titles[currLeftIndex].isSelelct = false
                }

                jsTag = "" + titles[position].js_tag


                titles[position].isSelelct = true

                beans!!.clear()
                // Every title's tag was added as a tempMap key in the same handleData loop, so the
                // lookup finds a group.
                beans!!.addAll(tempMap[jsTag]!!)

                homeHotAdapter?.notifyDataSetChanged()
                leftTagAdapter?.notifyDataSetChanged()
                // Stored last so the next click can deselect this title.
                currLeftIndex = position


            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })

        homeHotAdapter?.setOnItemClickListener(object :OnItemClick{
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {

                // The position is checked against the current group, since beans is swapped
                // whenever another title is selected.
                if(beans!!.size > 0 && beans!!.size -1 >= position){
                    val bean: HomeSpeciesBean? = beans!![position]

                    // A game opens only when enable is "1"; otherwise a maintenance toast is
                    // shown.
                    if (bean  == null || bean.enable != "1") {
                        ToastUtils.show("该彩种正在维护!")
                        return
                    }

                    // Three tags open their own screens, two through activities in other RePlugin
                    // plugins, and return; every other game goes to clickLotto with its id and
                    // type.
                    when (bean.js_tag) {
                        "pkniuniu" -> {
                            val intent1 = Intent()
                            intent1.putExtra("currentGameId", bean.game_id)
                            RePlugin.startActivity(mActivity,
                                intent1,
                                "co.galrilor.android.plugin.gameracing",
                                "co.galrilor.android.plugin.gameracing.activity.PkTenNnActivity")
                            return
                        }
                        "tzyx" -> {
                            MainClickEvents.clickJDTZ(mActivity, bean)
                            return
                        }
                        "jingcai_key" -> {
                            val intent = Intent()
                            intent.putExtra("currentGameId", bean.game_id)
                            RePlugin.startActivity(mActivity,
                                intent,
                                "co.galrilor.android.plugin.smg",
                                "co.galrilor.android.plugin.smg.activity.MainActivity")
                            return
                        }

                    }
                    MainClickEvents.clickLotto(mActivity, bean.game_id,bean.type)

                }

            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        })
    }


}
