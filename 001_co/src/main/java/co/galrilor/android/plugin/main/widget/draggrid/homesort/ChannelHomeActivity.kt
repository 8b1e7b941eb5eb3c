/*
 * Shows the stored home sort tags as a three-column grid that the user reorders by dragging, then
 * saves the new order. getIntentData reads a preferences key from the intent and loads a
 * "#"-joined tag string, writing a default one first if none is stored. initShowData turns each
 * tag into display text with getHotText. processLogic copies that text into mDatas, which backs
 * the adapter, and attaches an ItemTouchHelper so that drags started by the adapter reorder
 * mDatas. Tapping tvEdit maps the texts back to tags, saves them under the same key, sets
 * "isEditSort" and closes the page.
 */
package co.galrilor.android.plugin.main.widget.draggrid.homesort

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View

import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.utils.SORT_TAG_BY
import co.galrilor.android.plugin.main.utils.SORT_TAG_CP
import co.galrilor.android.plugin.main.utils.SORT_TAG_DZ
import co.galrilor.android.plugin.main.utils.SORT_TAG_QP
import co.galrilor.android.plugin.main.utils.SORT_TAG_RM
import co.galrilor.android.plugin.main.utils.SORT_TAG_SM
import co.galrilor.android.plugin.main.utils.SORT_TAG_SX
import co.galrilor.android.plugin.main.utils.SORT_TAG_TY
import co.galrilor.android.plugin.main.utils.getHotTag
import co.galrilor.android.plugin.main.utils.getHotText
import co.galrilor.android.plugin.main.widget.draggrid.Channel
import co.galrilor.android.plugin.main.widget.draggrid.ItemDragHelperCallBack
import co.galrilor.android.plugin.main.widget.draggrid.OnChannelDragListener
import co.galrilor.ui.tocleanmvp.base.BaseActivity
import kotlinx.android.synthetic.main.activity_home_channel.*

import org.greenrobot.eventbus.EventBus

/**
 * Describe:首页排序页面
 */
class ChannelHomeActivity : BaseActivity(), OnChannelDragListener, HomeChannelNewApapter.OnSaveListener {

    /**
     * Display texts in their current on-screen order; onMove reorders this list and
     * saveMeMoveDatas reads it.
     */
    private val mDatas = ArrayList<String>()
    /**
     * Filled by initShowData; processLogic dereferences it with !!, so getIntentData must run
     * first.
     */
    private var mSelectedDatas: MutableList<String>? = null
    private var mHelper : ItemTouchHelper? = null
    private var mMeAdapter : HomeChannelNewApapter? = null
    /**
     * Key from the "sort_key" extra; the same key is used both to load the order and to save it.
     */
    private var spKey : String=""
    override fun bindLayout(): Int{
        return R.layout.activity_home_channel
    }
    override fun initView(rootView: View?) {
        // Must come before processLogic, which reads mSelectedDatas.
        getIntentData()
        // The title bar's back button closes the page without saving, unlike tvEdit.
        appTitlebar.setOnLeftImageClick(View.OnClickListener {
            finish()

        })
        processLogic()
        tvEdit.setOnClickListener({
            saveMeMoveDatas()
            Preference.spSetBoolean("isEditSort",true)
            finish()
        })
    }
    /**
     * 逻辑处理
     */
    private fun processLogic() {

        mDatas.addAll(mSelectedDatas!!)
        mMeAdapter = HomeChannelNewApapter(this@ChannelHomeActivity, dragRecyclerView, mDatas)

        // Vertical scrolling is disabled, so the grid never scrolls while an item is dragged.
        val layoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return false  //禁止滑动
            }
        }
        dragRecyclerView.setHasFixedSize(true)
        dragRecyclerView.setNestedScrollingEnabled(false)
        dragRecyclerView.setLayoutManager(layoutManager)
        dragRecyclerView.setAdapter(mMeAdapter)
        //设置拖拽

        val callback = ItemDragHelperCallBack(this)
        // Drags begin only when onStarDrag calls mHelper.startDrag, so mHelper must be set before
        // the first touch.
        mHelper = ItemTouchHelper(callback)
        mMeAdapter!!.onChannelDragListener = this
        mMeAdapter!!.onSaveListener = this
        mHelper!!.attachToRecyclerView(dragRecyclerView)

    }
    /**
     * RecyclerView中Item开始拖拽的回调
     *
     * @param baseViewHolder
     */
    override fun onStarDrag(baseViewHolder: RecyclerViewHolder) {
        mHelper!!.startDrag(baseViewHolder as RecyclerView.ViewHolder) //触发拖拽
    }

    override fun onMoveToMyChannel(starPos: Int, endPos: Int) {}

    override fun onMoveToOtherChannel(starPos: Int, endPos: Int) {}

    override fun onItemMove(starPos: Int, endPos: Int) {

        onMove(starPos, endPos, true)
    }

    /**
     * Removing and then inserting keeps the list in step with notifyItemMoved. For example, with
     * [A,B,C] and a move from 0 to 2, removing A gives [B,C] and inserting at 2 gives [B,C,A].
     */
    private fun onMove(starPos: Int, endPos: Int, isMove: Boolean) {

        val moveData: String = mDatas[starPos]
        mDatas.removeAt(starPos)
        mDatas.add(endPos, moveData)

        mMeAdapter!!.notifyItemMoved(starPos, endPos)
    }

    /**
     * Description: 保存回调，关闭页面
     */
    override fun onSaveData() {
        finish()
    }

    /**
     * 保存排序数据
     */
    private fun saveMeMoveDatas() {
        // With an empty list nothing is saved and no event is posted.
        if (mDatas.isNotEmpty()) {
            val mBuilder = StringBuilder()
            // Joins the tags with "#" and adds no separator after the last one. For example, three
            // texts mapping to t1, t2 and t3 give "t1#t2#t3", the same format initShowData splits.
            for (i in 0 until mDatas.size) {
                val s = mDatas[i]
                if (i != mDatas.size - 1) {
                    mBuilder.append(getHotTag(s)).append("#")
                } else {
                    mBuilder.append(getHotTag(s))
                }
            }
            // Overwrites the loaded string. SORT_TAG_RM was filtered out on load and is not
            // written back.
            Preference.spSetString(spKey, mBuilder.toString())
            // EventBus 发送默认频道
            EventBus.getDefault().post(Channel(0, "", "", "", 0))
        }
    }
    /**
     * 提取intent传递的数据
     */
    private fun getIntentData() {

        mSelectedDatas = ArrayList()
        spKey = intent.getStringExtra("sort_key")
        var spGetString: String? = Preference.spGetString(spKey, "")
        // If nothing is stored, seeds seven tags in a fixed order and saves them at once, so later
        // loads find a value.
        if (spGetString.isNullOrEmpty()) {
            spGetString=SORT_TAG_CP+"#"+SORT_TAG_QP+"#"+SORT_TAG_BY+"#"+SORT_TAG_DZ+"#"+SORT_TAG_SX+"#"+SORT_TAG_TY+"#"+SORT_TAG_SM
            Preference.spSetString(spKey,spGetString)
        }
        initShowData(spGetString)
    }

    /**
     * 初始化显示数据
     *
     */
    private fun initShowData(spGetString: String?) {

        if (!spGetString.isNullOrEmpty()) {
            // Splits on "#", the separator saveMeMoveDatas writes.
            val strings = spGetString!!.split("#")
            for (item in strings) {
                // SORT_TAG_RM is never shown in the grid.
                if (SORT_TAG_RM!=item) {
                    mSelectedDatas?.add(getHotText(item))
                }
            }
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }


}
