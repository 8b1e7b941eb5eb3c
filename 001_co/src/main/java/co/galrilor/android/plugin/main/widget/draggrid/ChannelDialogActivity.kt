/*
 * Shows a three-column grid of Channel rows read as JSON from the launching intent. The rows are
 * split into two groups, each led by a full-width header: the shown group (dataItemType 3) and the
 * remaining group (dataItemType 4). initView reads the extras, then processLogic builds mDatas,
 * the adapter, the span lookup and the ItemTouchHelper, and a one-time guide may be shown. The
 * adapter reports drags and group changes back through the OnChannelDragListener methods, and each
 * of them moves the item in mDatas and notifies the adapter. Reordering within the shown group, or
 * adding to it, saves the shown order through HomeCommutils; moves between groups are also posted
 * on EventBus as a HomeAddPositionBean and passed to mOnChannelListener if it is set.
 */
package co.galrilor.android.plugin.main.widget.draggrid

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver

import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.commonlib.ui.TitleBar
import co.galrilor.android.commonlib.utils.FormAuthUtil
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.widget.draggrid.model.HomeAddPositionBean
import co.galrilor.android.plugin.main.widget.guider.HighLightGuideView
import co.galrilor.android.test.login.LoginUtil
import co.galrilor.ui.tocleanmvp.base.BaseActivity

import kotlinx.android.synthetic.main.dialog_channel.*

import org.greenrobot.eventbus.EventBus

class ChannelDialogActivity : BaseActivity(), OnChannelDragListener, ChannelNewApapter.OnSaveListener {


    /**
     * 保存完成回调
     */
    override fun onSaveData() {
        // Registered as the adapter's onSaveListener in processLogic, so a save from the list just
        // closes the screen.
        finish()
    }

    /**
     * Both lists are filled by getIntentData and must be non-null before processLogic, which
     * dereferences them with !!.
     */
    private var mSelectedDatas: MutableList<Channel>? = null // 我的数据
    private var mUnSelectedDatas: MutableList<Channel>? = null   //推荐的数据
    private var mOnChannelListener: OnChannelListener? = null   // 回调
    private var mAdapter: ChannelNewApapter? = null
    private var mHelper: ItemTouchHelper? = null                // 拖动辅助类
    /**
     * Order is header, shown items, second header, then remaining items; every position the
     * callbacks receive indexes this list.
     */
    private val mDatas = ArrayList<Channel>()                   // 所有数据源

    /**
     * 新手引导
     */
    private fun setGuidView() {
        val guidView: HighLightGuideView = HighLightGuideView.builder(this)
        // Waits for a layout pass so the children to highlight exist.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val childCount = recyclerView.childCount
                // Needs at least four attached children. It highlights tvSave inside child 0, the
                // row at position 1, and the row at layout position childCount - 1, which is the
                // last attached child only when the list starts at position 0.
                if (childCount >= 4) {
                    guidView.addHighLightGuidView(recyclerView.getChildAt(0).findViewById(R.id.tvSave), "设置完后点击保存")//已添加功能后的保存键
                            .addHighLightGuidView(recyclerView.findViewHolderForLayoutPosition(1).itemView, "长按功能拖动可切换位置")
                            .addHighLightGuidView(recyclerView.findViewHolderForLayoutPosition(childCount - 1).itemView, "点击功能可加入快捷方式",1)
                            .show()
                }
                val viewTreeObserver = recyclerView.viewTreeObserver
                // Unregisters even when the guide was skipped, so later layouts never retry it.
                viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        })
    }


    /**
     * 设置item 的数据类型
     */
    private fun setDataType(datas: List<Channel>, type: Int) {
        // Overwrites any type parsed from JSON; the adapter's delegates pick a row layout by this
        // value, for example type 3 in ChannelMyChannelItemDelagate.
        for (i in datas.indices) {
            datas[i].dataItemType = type
        }
    }

    /**
     * 处理业务逻辑，初始化时
     */
    private fun processLogic() {
        // Header rows skip setDataType, so they fall to the full-width branch of the span lookup
        // below.
        mDatas.add(Channel(1, "我添加的功能", "", "", -1))
        setDataType(mSelectedDatas!!, 3)
        setDataType(mUnSelectedDatas!!, 4)
        mDatas.addAll(mSelectedDatas!!)
        mDatas.add(Channel(2, "全部功能", "", "", 0))
        mDatas.addAll(mUnSelectedDatas!!)
        mAdapter = ChannelNewApapter(this@ChannelDialogActivity, recyclerView, mDatas)
        val gridLayoutManager = GridLayoutManager(this@ChannelDialogActivity, 3)
        // Types 3 and 4 take one of three columns and everything else takes a whole row. With 5
        // shown items, they fill one row of 3 and one row of 2 under their header.
        gridLayoutManager.spanSizeLookup = (object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (mAdapter!!.getItemViewType(position)) {
                    3, 4 -> 1
                    else -> 3
                }
            }
        })
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = mAdapter
        val callback = ItemDragHelperCallBack(this)
        mHelper = ItemTouchHelper(callback)
        mAdapter!!.onChannelDragListener = (this)
        mAdapter!!.onSaveListener = this
        // Attached only after the adapter's listeners are set.
        mHelper!!.attachToRecyclerView(recyclerView)
    }

    /**
     * 开始拖动
     */
    override fun onStarDrag(baseViewHolder: RecyclerViewHolder) {
        // Reached from the row touch listener once a hold lasts longer than SPACE_TIME.
        mHelper!!.startDrag(baseViewHolder)
    }

    /**
     * 拖动中的位置交换
     *
     * @param starPos 开始位置
     * @param endPos  目标位置
     */
    override fun onItemMove(starPos: Int, endPos: Int) {
        // Subtracts 1 for the leading header, so the listener sees positions inside the shown
        // group: a move from 2 to 4 is reported as 1 to 3.
        mOnChannelListener?.onItemMove(starPos - 1, endPos - 1)
        Log.d("itemPosition", "starPos = " + (starPos - 1) + "  endPos = " + (endPos - 1))
            onMove(starPos, endPos, true)
    }

    /**
     * 移动数据源中的一项并通知列表刷新
     *
     * @param starPos 开始位置
     * @param endPos  结束位置
     */
    private fun onMove(starPos: Int, endPos: Int, isMove: Boolean) {
        // After removeAt, endPos indexes the shortened list, so the item lands at endPos as
        // notifyItemMoved expects. In [H,A,B,C], moving 1 to 3 gives [H,B,C,A].
        val item = mDatas[starPos]
        /** 更改mDatas */
        mDatas.removeAt(starPos)
        mDatas.add(endPos, item)
        /** 更改mAdapter  */
        mAdapter!!.notifyItemMoved(starPos, endPos)
        // Reordering and adding to the shown group save its order. A move out of it passes false
        // and is published as an event instead.
        if (isMove)
            saveMeMoveDatas()
    }

    /**
     * 记录改变后的数据变化
     */
    private fun saveMeMoveDatas(){
        // Writes each shown item's tag with its index among the shown items. For a shown order of
        // B, A, B gets 0 and A gets 1.
        if (mDatas.isNotEmpty()){
            val newData = ArrayList<Channel>()
            for (i in 0 until mDatas.size){
                val bean = mDatas[i]
                // Only the items now in the shown group are kept, in their current list order.
                if (bean.dataItemType == 3){
                    newData.add(bean)
                }
            }
            for (i in 0 until newData.size){
                val bean = newData[i]
                HomeCommutils.saveAddDataToType(bean.titleTag,"0",i)
            }

        }
    }

    /**
     * 推荐数据移入"常用频道"
     *
     * @param starPos 开始位置
     * @param endPos  目标位置
     */
    override fun onMoveToMyChannel(starPos: Int, endPos: Int) {
        // The order is saved before the event is sent. With myChannelSize 4 and starPos 7, the
        // reported start is 7 - 1 - 4 = 2.
        onMove(starPos, endPos, true)
        val bean = HomeAddPositionBean()
        bean.itemType = "MyChannel"
        bean.starPos = starPos - 1 - mAdapter!!.myChannelSize
        bean.endPos = endPos - 1
        EventBus.getDefault().post(bean)
        if (mOnChannelListener != null)
            mOnChannelListener!!.onMoveToMyChannel(starPos - 1 - mAdapter!!.myChannelSize, endPos - 1)
    }

    /**
     * "常用频道"里的频道移到"不常用频道"组里
     *
     * @param starPos 开始位置
     * @param endPos  目标位置
     */
    override fun onMoveToOtherChannel(starPos: Int, endPos: Int) {
        // Passes false, so the shown order is not saved here. The row's type was already set to 4
        // by the delete handler.
        onMove(starPos, endPos, false)
        val bean = HomeAddPositionBean()
        bean.itemType = "OtherChannel"
        bean.starPos = starPos - 1
        // Subtracts both headers and the shown group's size: with myChannelSize 3 and endPos 6,
        // endPos is reported as 1.
        bean.endPos = endPos - 2 - mAdapter!!.myChannelSize
        EventBus.getDefault().post(bean)
        if (mOnChannelListener != null)
            mOnChannelListener!!.onMoveToOtherChannel(starPos - 1, endPos - 2 - mAdapter!!.myChannelSize)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_channel
    }

    override fun initView(rootView: View?) {
        // Must run before processLogic, which needs both lists.
        getIntentData()
        appTitlebar.setOnLeftImageClick(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        processLogic()
        // The flag defaults to true and is cleared only when the guide is shown, so a user who is
        // not logged in does not use it up.
        val isHomeAddFirst : Boolean = Preference.spGetBoolean("isHomeAddFirst",true)
        if (LoginUtil.isLogin() && isHomeAddFirst) {
            setGuidView()
            Preference.spSetBoolean("isHomeAddFirst",false)
        }


    }

    private fun getIntentData() {
        mSelectedDatas = ArrayList()
        mUnSelectedDatas = ArrayList()
        // If parsing throws, the empty catch keeps whatever was added so far, which can leave one
        // or both lists empty. String concatenation turns a missing extra into the text "null".
        try {
            val selectedExtra = intent.getStringExtra("mSelectedDatas")
            val unSelectedExtra = intent.getStringExtra("mUnSelectedDatas")
            mSelectedDatas!!.addAll(FormAuthUtil.jsonToArrayList("" + selectedExtra, Channel::class.java))
            mUnSelectedDatas!!.addAll(FormAuthUtil.jsonToArrayList("" + unSelectedExtra, Channel::class.java))
        } catch (e: Exception) {
        }

    }


    override fun finish() {
        super.finish()
    }


}
