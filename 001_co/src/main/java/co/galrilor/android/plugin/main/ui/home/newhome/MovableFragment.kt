/*
 * Shows two lists on one screen: an apply list fetched whole and filtered locally by the selected
 * tab, and a reward list fetched page by page from the presenter using state, page and etype. The
 * radio group in the title bar switches between them through isMovable, and tab clicks go through
 * setTabSelectState, which either filters movableList into movableLoadDatas or resets the page and
 * calls requestRewardData. The presenter callbacks switch refreshLayout, refreshRewardLayout and
 * rl_empty on or off and close the loading view. requestRewardData sends nothing while
 * isRunningLoadRewardData is set, so callers that start a fresh load clear the flag first.
 * EventBus events and setIsSelectRewardState can switch the screen to rewards from outside; before
 * initView sets isLoad, that request is only recorded in isCheckReward.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import co.galrilor.adapter.recycler.base.OnItemClickListener
import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.MainConf
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setDefaultColor
import co.galrilor.android.plugin.main.ui.home.HomeContract
import co.galrilor.android.plugin.main.ui.home.data.model.MovableSortBean
import co.galrilor.android.plugin.main.ui.me.bettingRecord.dialog.BottomDialog
import co.galrilor.android.plugin.main.ui.me.bettingRecord.dialog.DialogBettingDateAdapter
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.addDefaultSortDatas
import co.galrilor.android.plugin.main.utils.isUserTest
import co.galrilor.android.plugin.main.utils.setSelectStyle
import co.galrilor.android.plugin.main.utils.setSortLayoutStyle
import co.galrilor.android.test.login.LoginUtil
import co.galrilor.refresh.BxRefreshLayout
import co.galrilor.refresh.RefreshListenerAdapter
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_movable.*
import kotlinx.android.synthetic.main.dialog_betting.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip

/**
 * presenter must be set before initView calls getGameEventList; within this class it is assigned
 * only in setPresenter.
 */
class MovableFragment : BaseMvpFragment<HomeContract.MovablePresenter>(), HomeContract.MovableView {
  /**
   * Numeric form of the selected tab's type id, sent as the third argument of getMyEventList;
   * every mode switch resets it to 0.
   */
  private var etype: Int = 0
  private var rewardBtn: RadioButton? = null
  private var movableBtn: RadioButton? = null
  /**
   * Zero-based reward page; a response for page 0 replaces movableRewardList, and any other page
   * appends to it.
   */
  private var page: Int = 0
  private var adapter: MovableAdapter? = null
  private var rewardAdapter: MovableRewardAdapter? = null
  private var idPersonalGroup: RadioGroup? = null

  //申请列表数据最终渲染
  private var movableList: MutableList<Movable> = ArrayList()
  //从SP中读取最终展示类型
  private var movableSortLists: MutableList<MovableSortBean> = ArrayList()
  // 领取优惠列表数据渲染
  private var movableRewardList: MutableList<Movable> = ArrayList()

  private var currentIndex: String = "0"
  /**
   * True while the apply list is shown. It decides what a tab click does, which title button is
   * highlighted and what onResume reloads.
   */
  private var isMovable: Boolean = true
  /**
   * Backs MovableAdapter, which holds this exact instance, so it is cleared and refilled in place
   * rather than reassigned.
   */
  private var movableLoadDatas: MutableList<Movable> = ArrayList()

  override fun getLayoutResouceId(): Int {
    return R.layout.activity_movable
  }

  override fun setPresenter(movablePresenter: HomeContract.MovablePresenter?) {
    presenter = checkNotNull(movablePresenter)
  }

  override fun initView() {
    // Fresh lists are created before the adapters are built, because the adapters are given these
    // instances and later updates change them in place.
    movableList = ArrayList()
    movableRewardList = ArrayList()
    movableSortLists = ArrayList()
    // EventBus throws if the same subscriber registers twice, so registration is checked first.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
    MovablePresenter(this)
    initMovableAdapter()
    initMovableRewardAdapter()
    // The loading view is dismissed before it is shown, so one left open earlier closes before a
    // new one opens; the same pair recurs wherever a request starts.
    LoadingView.init(mActivity)
    LoadingView.dismiss()
    LoadingView.show()
    presenter.getGameEventList()
    // Order matters: initTitls fills movableSortLists before initTitleViews builds tabs from it,
    // and initTitleBar creates idPersonalGroup, which the branch below dereferences with !!.
    initTitls()
    initTitleViews()
    initTitleBar()
    initFilterAdapter()
    // From here setIsSelectRewardState acts at once; a call made earlier only set isCheckReward,
    // which is replayed below with state "2".
    isLoad = true
    if (isCheckReward) {
      isCheckReward = false
      setRewardParams("2")
      titlebar.setRightText("待领取")
      idPersonalGroup!!.check(R.id.idPersonalLevel)
    }
  }


  private var isRunningLoadRewardData: Boolean = false


  private val mDate = ArrayList<String>()
  private var mDialog: BottomDialog? = null
  private var mDateAdapter: DialogBettingDateAdapter? = null

  /**
   * Entries are in the order that initRewardFilterDidlog's position switch expects: positions 0 to
   * 6 map to states "0" to "6", and position 7 only closes the dialog.
   */
  private fun initFilterAdapter() {
    mDate.clear()
    mDate.add("全部")
    mDate.add("申请中")
    mDate.add("待领取")
    mDate.add("已领取")
    mDate.add("打回")
    mDate.add("已过期")
    mDate.add("拒绝")
    mDate.add("取消")
    mDateAdapter = DialogBettingDateAdapter(mActivity, mDate)

  }


  private fun initMovableRewardAdapter() {
    rewardAdapter = MovableRewardAdapter(mActivity, movableRewardList)
    val llm = LinearLayoutManager(mActivity)
    recycleRewardView.layoutManager = llm
    recycleRewardView.adapter = rewardAdapter

  }

  private fun initMovableAdapter() {
    adapter = MovableAdapter(mActivity, movableLoadDatas)
    val llm = LinearLayoutManager(mActivity)
    recycleView.layoutManager = llm
    recycleView.adapter = adapter

  }

  private fun initTitleBar() {
    val customView = View.inflate(mActivity, R.layout.movable_titleview, null)
    idPersonalGroup = customView.findViewById(R.id.idPersonalGroup)
    movableBtn = customView.findViewById(R.id.idPersonalInfo)
    rewardBtn = customView.findViewById(R.id.idPersonalLevel)
    //设置默认文字颜色
    setMovableTvColor()
    titlebar.addTitleCenterView(customView)
  }

  private fun setMovableTvColor() {
    movableBtn?.setTextColor(Color.parseColor("#ffffff"))
    rewardBtn?.setTextColor(Color.parseColor("#ffffff"))
    if (isMovable) {
      movableBtn?.setDefaultColor()
    } else {
      rewardBtn?.setDefaultColor()
    }
  }


  /**
   * Each sort bean becomes a 90dp-wide tab whose tag and click both carry type_id. Once the tabs
   * are built, the first one is selected, which runs its load.
   */
  private fun initTitleViews() {
    if (movableSortLists.isNotEmpty()) {
      val length = movableSortLists.size
      for (i in 0 until length) {
        val name = movableSortLists[i].type_name
        val typeId = movableSortLists[i].type_id
        //设置tab内容
        val itemView = View.inflate(mActivity, R.layout.item_movable_sort_view, null)
        // activity!! requires the fragment to be attached at this point.
        val params = LinearLayout.LayoutParams((activity!!.dip(90)),
            ViewGroup.LayoutParams.MATCH_PARENT)
        itemView.findViewById<TextView>(R.id.movable_tab_tv).text = name
        itemView.tag = typeId
        itemView.setOnClickListener {
          setTabSelectState(typeId, itemView)
        }
        mLLSortRoot.addView(itemView, params)
      }

      // 设置默认样式
      setTitleStyleData()
    }
  }

  private fun setTitleStyleData() {
    if (mLLSortRoot != null &&
        mLLSortRoot.childCount > 0) {
      setTabSelectState("0", mLLSortRoot.getChildAt(0))
    }
  }

  /**
   * Example: clicking a tab whose type_id is "3" sets etype to 3. In apply mode it shows only
   * events whose event_type is "3". In reward mode it resets page to 0 and requests
   * getMyEventList(state, "0", "3").
   */
  private fun setTabSelectState(index: String, view: View) {
    etype = index.toInt()
    currentIndex = index
    setSortLayoutStyle(mLLSortRoot)
    setSelectStyle(view)
    if (isMovable) {
      loadData(index)
    } else {
      //如果是领取优惠就需要重新请求数据
      LoadingView.dismiss()
      LoadingView.show()
      page = 0
      requestRewardData()
      Log.e("showReward", "111")
    }
  }

  private fun loadData(index: String) {
    //移除优惠API刷新 控件
    refreshRewardLayout.visibility = View.GONE
    // While no apply data has arrived, the call returns and leaves whatever is displayed
    // unchanged.
    if (movableList.isNullOrEmpty()) {
      return
    }
    movableLoadDatas.clear()
    if (index == "0") {
      movableLoadDatas.addAll(movableList)
    } else {
      movableLoadDatas.addAll(movableList.filter { it.event_type == index })
    }
    adapter?.notifyDataSetChanged()
    if (movableLoadDatas.isNotEmpty()) {
      rl_empty.visibility = View.GONE
      refreshLayout.visibility = View.VISIBLE
    } else {
      //加载空包
      rl_empty.visibility = View.VISIBLE
      refreshLayout.visibility = View.GONE
    }
  }


  /**
   * The tab list comes from JSON stored under the preference key. A missing value or a parse
   * failure falls back to addDefaultSortDatas.
   */
  private fun initTitls() {
    try {
      val data = Preference.spGetString("NewMovableSortLists")
      if (data.isNullOrEmpty()) {
        addDefaultSortDatas(movableSortLists)
      } else {
        val str = Gson().fromJson<List<MovableSortBean>>(data, object : TypeToken<List<MovableSortBean>>() {}.type)
        movableSortLists = str as MutableList<MovableSortBean>
      }
    } catch (e: Exception) {
      addDefaultSortDatas(movableSortLists)
    }
  }

  override fun isActive(): Boolean {
    return !mActivity.isFinishing
  }


  override fun onDestroy() {
    super.onDestroy()
    LoadingView.cancel()
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }

  override fun initPresenter() {

  }

  override fun initEvents() {
    //申请列表刷新
    refreshLayout.setEnableRefresh(true)
    refreshLayout.setEnableLoadMore(false)
    refreshLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
      override fun onRefresh(refreshLayout: BxRefreshLayout?) {
        presenter.getGameEventList()
      }
    })
    //优惠刷新
    refreshRewardLayout.setEnableRefresh(true)
    refreshRewardLayout.setEnableLoadMore(true)
    refreshRewardLayout.setOnRefreshListener(object : RefreshListenerAdapter() {
      override fun onRefresh(refreshLayout: BxRefreshLayout?) {
        // A pull-to-refresh reloads page 0 and clears the guard, so the request goes out even if
        // an earlier one has not answered.
        page = 0
        isRunningLoadRewardData = false
        requestRewardData()
      }

      override fun onLoadMore(refreshLayout: BxRefreshLayout?) {
        super.onLoadMore(refreshLayout)
        // Load-more asks for the next page, and refreshMyEventListUI appends it because page is no
        // longer 0.
        page += 1
        isRunningLoadRewardData = false
        requestRewardData()
      }
    })
    idPersonalGroup!!.setOnCheckedChangeListener { group, id ->
      when (id) {
        R.id.idPersonalInfo -> {
          // 我的申请
          if (isMovable) {
            // A check() call that keeps the current mode returns here without reloading.
            return@setOnCheckedChangeListener
          }
          isRunningLoadRewardData = false
          selectMovableList()
        }
        R.id.idPersonalLevel -> {
          //我的优惠
          if (!isMovable) {
            return@setOnCheckedChangeListener
          }
          if (!LoginUtil.isLogin()) {
            HomeCommutils.showLoginDialog(mActivity)
            // Reverting the check fires this listener again with idPersonalInfo; it returns at
            // once because isMovable is still true.
            idPersonalGroup!!.check(R.id.idPersonalInfo)
          } else {
            if (isUserTest()) {
              ToastUtils.show("试玩用户无权限！")
              idPersonalGroup!!.check(R.id.idPersonalInfo)
              return@setOnCheckedChangeListener
            } else {
              isRunningLoadRewardData = false
              titlebar.setRightText("全部")
              // When a jump to rewards is pending, the list opens on state "2" instead of all
              // states.
              selectReward(if (isCheckReward) "2" else "0")
            }
          }
        }
      }
    }
    titlebar.rightTextview.setOnClickListener {
      if (isMovable) {
        if (!LoginUtil.isLogin()) {
          HomeCommutils.showLoginDialog(mActivity)
        } else {
          if (isUserTest()) {
            ToastUtils.show("试玩用户无权限！")
          } else {
            //申请记录
            startActivity(Intent(mActivity, RequestRecodeActivity::class.java))
          }
        }
      } else {
        //筛选
        initRewardFilterDidlog()
      }
    }
  }


  /**
   * Returns to the apply list: resets state, page and etype, refetches the events and scrolls to
   * the top.
   */
  private fun selectMovableList() {
    isMovable = true
    setFirstTitle("全部优惠")
    titlebar.setRightText("申请记录")
    LoadingView.dismiss()
    LoadingView.show()
    state = "0"
    page = 0
    etype = 0
    presenter.getGameEventList()
    toLocation()
    setMovableTvColor()
  }

  private fun selectReward(tempState: String) {
    setRewardParams(tempState)
    // Because isMovable is now false, selecting the first tab sends the reward request through
    // setTabSelectState.
    setTabSelectState("0", mLLSortRoot.getChildAt(0))
  }

  /**
   * Sets the reward mode and its parameters but sends no request; the caller must start it.
   */
  private fun setRewardParams(tempState: String) {
    isMovable = false
    page = 0
    state = tempState
    etype = 0
    setFirstTitle("全部")
    LoadingView.dismiss()
    LoadingView.show()
    toLocation()
    setMovableTvColor()
  }

  private fun toLocation() {
    mMovableScrollView.smoothScrollTo(0, 0)
  }


  /**
   * A new dialog is built on every open, but it reuses mDateAdapter and replaces that adapter's
   * click listener each time.
   */
  private fun initRewardFilterDidlog() {
    mDialog = BottomDialog()
    mDialog!!.initBottomDialog(mActivity, R.layout.dialog_betting, R.style.bottomviewtheme_defalut, true)
    mDialog!!.viewLayout.dialog_betting_recycler.adapter = mDateAdapter
    mDialog!!.viewLayout.dialog_betting_recycler.layoutManager = LinearLayoutManager(mActivity)
    mDateAdapter!!.setOnItemClickListener(object : OnItemClickListener() {
      override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        when (position) {
          0 -> {
            state = "0"
            titlebar.setRightText("全部")
          }
          1 -> {
            state = "1"
            titlebar.setRightText("申请中")
          }
          2 -> {
            state = "2"
            titlebar.setRightText("待领取")
          }
          3 -> {
            state = "3"
            titlebar.setRightText("已领取")
          }
          4 -> {
            state = "4"
            titlebar.setRightText("打回")
          }
          5 -> {
            state = "5"
            titlebar.setRightText("已过期")
          }
          6 -> {
            state = "6"
            titlebar.setRightText("拒绝")
          }
          7 -> {
            mDialog!!.dismissDialog()
            return
          }

        }
        // Reached for positions 0 to 6 only: the list reloads from page 0 with the new state, and
        // the guard is cleared first so the request is not skipped.
        page = 0
        mDialog!!.dismissDialog()
        LoadingView.dismiss()
        LoadingView.show()
        isRunningLoadRewardData = false
        requestRewardData()
        Log.e("showReward", "2222")
      }
    })
  }


  /**
   * Renames the first tab in both its sort bean and its view. The cast assumes the tab root is a
   * LinearLayout whose first child is the TextView; any exception is swallowed.
   */
  private fun setFirstTitle(title: String) {
    try {
      if (mLLSortRoot != null &&
          mLLSortRoot.childCount > 0) {
        movableSortLists[0].type_name = title
        val childAt = mLLSortRoot.getChildAt(0)
        val childAt1 = (childAt as LinearLayout).getChildAt(0) as TextView
        childAt1.text = title
      }
    } catch (e: Exception) {

    }
  }

  /**
   * Non-empty data replaces movableList and re-selects the first tab, which runs loadData("0").
   * Empty data shows the empty view while movableList keeps its old entries.
   */
  override fun refreshMovableUI(data: List<Movable>) {
    refreshLayout.visibility = View.VISIBLE
    refreshRewardLayout.visibility = View.GONE
    refreshLayout.finishRefreshing()
    refreshLayout.finishLoadMore()
    if (data.isNotEmpty()) {
      movableList.clear()
      movableList.addAll(data)
      setTitleStyleData()
    } else {
      //加载空包
      rl_empty.visibility = View.VISIBLE
      refreshLayout.visibility = View.GONE
    }
    LoadingView.dismiss()
  }


  /**
   * Page 0 replaces the reward list and later pages append to it. The guard is cleared only after
   * the adapter is notified.
   */
  override fun refreshMyEventListUI(data: List<Movable>) {
    //移除常规数据刷新 控件
    refreshLayout.visibility = View.GONE
    refreshRewardLayout.visibility = View.VISIBLE
    refreshRewardLayout.finishRefreshing()
    refreshRewardLayout.finishLoadMore()
    if (page == 0) {
      movableRewardList.clear()
    }
    movableRewardList.addAll(data)
    loadRewardData()
    isRunningLoadRewardData = false
  }

  private fun loadRewardData() {
    refreshLayout.visibility = View.GONE
    rewardAdapter?.notifyDataSetChanged()
    if (movableRewardList.isNotEmpty()) {
      rl_empty.visibility = View.GONE
      refreshRewardLayout.visibility = View.VISIBLE
    } else {
      //加载空包
      rl_empty.visibility = View.VISIBLE
      refreshRewardLayout.visibility = View.GONE
    }
    LoadingView.dismiss()
  }


  /**
   * Hides both lists, shows the empty view and clears the guard, so the next reward request can go
   * out.
   */
  override fun refreshErrorUI(errorInfo: String) {
    ToastUtils.show("${errorInfo}")
    refreshLayout.visibility = View.GONE
    refreshRewardLayout.visibility = View.GONE
    rl_empty.visibility = View.VISIBLE
    LoadingView.dismiss()
    isRunningLoadRewardData = false

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun clickReceive(events: ReveiveRewardEvents) {
    presenter.receiveReward(events.event_id)
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  fun detailsJumpRewardList(events: DetailsjumpRewardEvents) {
    // Index "1" reloads the first reward page, but only in reward mode. The guard is not cleared
    // here, so the reload is skipped while another request is pending.
    if ("1" == events.index) {
      if (!isMovable && presenter != null) {
        page = 0
        requestRewardData()
      }
    }
  }

  /**
   * After a successful claim, the first page is fetched again with the current state and etype.
   */
  override fun receiveRewardUI() {
    ToastUtils.show("领取成功!")
    //重新加载数据
    page = 0
    isRunningLoadRewardData = false
    requestRewardData()
  }


  override fun receiveErrorTips(errorInfo: String) {
    isRunningLoadRewardData = false
    ToastUtils.show("${errorInfo}")
  }


  override fun onDestroyView() {
    super.onDestroyView()
    EventBus.getDefault().unregister(this)
  }

  private var isCheckReward: Boolean = false
  private var isLoad: Boolean = false
  /**
   * Once views are loaded, state becomes "2". In apply mode, checking the reward button lets its
   * listener call selectReward("2") because isCheckReward is still true; in reward mode,
   * selectJumpRewardUI runs directly. Before loading, the flag stays set for initView.
   */
  fun setIsSelectRewardState() {
    isCheckReward = true
    if (isLoad) {
      state = "2"
      if (isMovable) {
        idPersonalGroup!!.check(R.id.idPersonalLevel)
      } else {
        selectJumpRewardUI()
      }
      titlebar.setRightText("待领取")
      isCheckReward = false
    }
  }

  /**
   * Does nothing if the apply list is already shown; otherwise checking idPersonalInfo triggers
   * selectMovableList through the listener.
   */
  fun setIsSelectMovableState() {
    if (isMovable) {
      return
    }
    titlebar.setRightText("申请记录")
    idPersonalGroup!!.check(R.id.idPersonalInfo)
    setMovableTvColor()
  }

  fun selectJumpRewardUI() {
    if (!LoginUtil.isLogin()) {
      HomeCommutils.showLoginDialog(mActivity)
      idPersonalGroup!!.check(R.id.idPersonalInfo)
    } else {
      if (isUserTest()) {
        ToastUtils.show("试玩用户无权限！")
        idPersonalGroup!!.check(R.id.idPersonalInfo)
        return
      } else {
        selectReward("2")
      }
    }
  }

  /**
   * Status filter sent first to getMyEventList: "0" means all, "1" to "6" follow the filter dialog
   * positions, and "2" is used when jumping straight to rewards.
   */
  private var state: String = "0"

  override fun onResume() {
    super.onResume()
    // Only a visible fragment reloads its current mode, and the reward list reloads only for a
    // logged-in user.
    if (userVisibleHint) {
      if (isMovable) {
        presenter.getGameEventList()
      } else {
        isRunningLoadRewardData = false
        if (LoginUtil.isLogin()) {
          requestRewardData()
        }
      }

    }
    // Calling the subscriber directly refreshes the title bar on every resume as well as when the
    // bus posts the key.
    eventString(MainConf.oss_enent_key)
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  fun eventString(data: String) {
    when (data) {
      MainConf.oss_enent_key -> {
        titlebar.onRefresh()
      }
    }
  }


  /**
   * Example: with state "2", page 2 and etype 3, this sends getMyEventList("2", "2", "3") and sets
   * the flag; later calls send nothing until a callback clears it.
   */
  private fun requestRewardData() {
    if (!isRunningLoadRewardData) {
      isRunningLoadRewardData = true
      presenter.getMyEventList(state, "" + page, "" + etype)
    }
  }

}
