/*
 * Shows a stored list of SortBean entries as text tiles in a non-scrolling three-column grid, lets
 * the user drag them into a new order, and writes that order back to preferences. The JSON is read
 * from preferences under the key named by the "sort_key" intent extra and parsed into mSortDatas.
 * Display texts fill mSelectedDatas and are copied into mDatas, the list the adapter draws and the
 * drag moves change. On save, each text is mapped back to its SortBean by api tag, and the list is
 * serialised under the same key before a Channel event is posted.
 */
package co.galrilor.android.plugin.main.widget.draggrid.homesort

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View

import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.SortBean
import co.galrilor.android.plugin.main.utils.SORT_TAG_CP
import co.galrilor.android.plugin.main.utils.SORT_TAG_RM
import co.galrilor.android.plugin.main.utils.getHotTag
import co.galrilor.android.plugin.main.utils.getHotText
import co.galrilor.android.plugin.main.widget.draggrid.Channel
import co.galrilor.android.plugin.main.widget.draggrid.ItemDragHelperCallBack
import co.galrilor.android.plugin.main.widget.draggrid.OnChannelDragListener
import co.galrilor.ui.tocleanmvp.base.BaseActivity

import com.google.gson.Gson
import co.galrilor.android.plugin.main.ui.home.newhome.SortBeanListTypeToken

import kotlinx.android.synthetic.main.activity_home_channel.*

import org.greenrobot.eventbus.EventBus

class NewChannelHomeActivity : BaseActivity(), OnChannelDragListener, HomeChannelNewApapter.OnSaveListener {
    /**
     * Called by the adapter's save listener; it only closes the screen and does not run
     * saveMeMoveDatas.
     */
    override fun onSaveData() {
        finish()
    }

    /**
     * 整体数据source
     */
    private var mSortDatas: MutableList<SortBean>? = null
    /**
     * 编辑类数据
     */
    private val mDatas = ArrayList<String>()

    /**
     * 已选数据
     */
    private var mSelectedDatas: MutableList<String>? = null
    /**
     * Holds the stored JSON text read from preferences, not the preference key itself, which comes
     * from the "sort_key" extra.
     */
    private var spKey = ""
    private var mHelper: ItemTouchHelper? = null
    private var mMeAdapter: HomeChannelNewApapter? = null
    override fun bindLayout() = R.layout.activity_home_channel

    override fun initView(rootView: View?) {
        // Must run before processLogic, which copies mSelectedDatas into mDatas; in the other
        // order the grid would start empty.
        getIntentData()
        appTitlebar.setOnLeftImageClick { finish() }
        processLogic()
        tvEdit.setOnClickListener {
            saveMeMoveDatas()
            // Set after saving, even when saveMeMoveDatas returned early on an empty list.
            Preference.spSetBoolean("isEditSort",true)
            finish()
        }
    }

    private fun getIntentData() {
        mSelectedDatas = ArrayList()
        mSortDatas = ArrayList()
        // A missing entry yields the empty default, so initShowData adds nothing and the grid
        // stays empty.
        spKey = Preference.spGetString(intent.getStringExtra("sort_key"), "")
        initShowData(spKey)
    }

    private fun initShowData(spGetString: String?) {
        spGetString?.let {
            val gson = Gson()
            if (it.isNotEmpty()) {
                val sortList = gson.fromJson<List<SortBean>>(spGetString, SortBeanListTypeToken().type)
                mSortDatas!!.addAll(sortList)
                for (i in sortList.indices) {
                    // Entries tagged SORT_TAG_RM or SORT_TAG_CP stay in mSortDatas but are never
                    // shown, so the list that saveMeMoveDatas writes back leaves them out.
                    if (sortList[i].api!=SORT_TAG_RM&&sortList[i].api!=SORT_TAG_CP){
                        mSelectedDatas?.add(getHotText(sortList[i].api))
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun processLogic() {
        mDatas.addAll(mSelectedDatas!!)
        mMeAdapter = HomeChannelNewApapter(this, dragRecyclerView, mDatas)
        // With vertical scrolling off, fixed size and nested scrolling off, the grid lays out
        // every tile without scrolling inside itself.
        var mGridLayoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        dragRecyclerView.setHasFixedSize(true)
        dragRecyclerView.setNestedScrollingEnabled(false)
        dragRecyclerView.layoutManager = mGridLayoutManager
        dragRecyclerView.adapter = mMeAdapter
        val callback = ItemDragHelperCallBack(this)
        mHelper = ItemTouchHelper(callback)
        // The adapter reports a drag start through onStarDrag, which hands the holder to mHelper
        // so ItemTouchHelper takes over the drag.
        mMeAdapter!!.onChannelDragListener = this
        mMeAdapter!!.onSaveListener = this
        mHelper!!.attachToRecyclerView(dragRecyclerView)

    }

    override fun onStarDrag(baseViewHolder: RecyclerViewHolder) {
        mHelper!!.startDrag(baseViewHolder)
    }

    override fun onMoveToMyChannel(starPos: Int, endPos: Int) {

    }

    override fun onMoveToOtherChannel(starPos: Int, endPos: Int) {

    }

    override fun onItemMove(starPos: Int, endPos: Int) {
        onMove(starPos, endPos, true)
    }

    /**
     * Removes then reinserts the item, so moving 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A];
     * notifyItemMoved keeps the views matched to mDatas.
     */
    private fun onMove(starPos: Int, endPos: Int, isMove: Boolean) {
        val channel = mDatas[starPos]
        mDatas.removeAt(starPos)
        mDatas.add(endPos, channel)
        mMeAdapter!!.notifyItemMoved(starPos, endPos)
    }

    private fun saveMeMoveDatas() {
        if (mDatas.isEmpty()) return
        val sortList = mutableListOf<SortBean>()
        for (i in mDatas.indices) {
            val name = mDatas[i]
            // getHotTag turns the shown text back into an api tag; a text that matches no stored
            // api gives null and is skipped.
            val sortBean: SortBean? = getSortBean(getHotTag(name))
            sortBean?.let {
                sortList.add(it)
            }
        }
        // Overwrites the value under the same key it was read from, so the new order replaces the
        // old one.
        Preference.spSetString(intent.getStringExtra("sort_key"), Gson().toJson(sortList))
        EventBus.getDefault().post(Channel(0, "", "", "", 0))
    }

    /**
     * Linear search that returns the first entry whose api equals the argument, or null when
     * mSortDatas is null, empty or has no match.
     */
    fun getSortBean(api: String): SortBean? {
        if (mSortDatas!=null&&mSortDatas!!.isNotEmpty()){
            for (element in mSortDatas!!) {
                if (api==element.api){
                    return element
                }
            }
        }
        return null
    }
}
