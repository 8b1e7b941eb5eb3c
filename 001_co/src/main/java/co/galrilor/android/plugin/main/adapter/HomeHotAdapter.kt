/*
 * Binds HomeSpeciesBean entries into item_home_hot cells. showType chooses between lottery fields
 * (game_name, tip) and other fields (pt_name, info). A game_id of 0 marks a cell with no loaded
 * image, which shows the 更多彩种分类 entry only when isMore is set. The hot/new badge is handled only
 * in lottery mode.
 */
package co.galrilor.android.plugin.main.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.utils.SORT_TAG_CP
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.setHomeDZIcon
import com.bumptech.glide.Glide

/**
 * 彩票，六合，电子，真人热门数据列表adapter
 * */
class HomeHotAdapter(private val context: Activity, data: List<HomeSpeciesBean>) :
        BxRecyclerViewAdapter<HomeSpeciesBean>(context, R.layout.item_home_hot, data) {

    /**
     * Starts in lottery mode. Changing it through setType affects only rows bound afterwards,
     * because convert reads it at bind time.
     */
    var showType = SORT_TAG_CP

    override fun convert(helper: RecyclerViewHolder, item: HomeSpeciesBean, position: Int) {
        val img_hot = helper.getView<ImageView>(R.id.img_hot)
        val mTagImag = helper.getView<ImageView>(R.id.mImgHotOrFG)
        val hot = helper.getView<ImageView>(R.id.mImgHotOrNew)//最新或者是最热标记
        // Reset on every bind so a recycled cell does not keep showing an earlier item's tag.
        mTagImag.visibility = View.GONE//默认隐藏标签
        if (!item.tag.isNullOrEmpty()) {
            setHomeDZIcon(mTagImag, item.tag)
        }
        if (showType == SORT_TAG_CP) {//彩票名称
            helper.setText(R.id.tv_name, item.game_name)
            helper.setText(R.id.tv_text2, if (item.tip == "0") "" else item.tip)//标签
        } else {
            helper.setText(R.id.tv_name, item.pt_name)
            helper.setText(R.id.tv_text2, item.info)
        }

        if (item.enable == "2") {
            HomeCommutils.setImageColorFillter(img_hot)//维护
        } else {
            HomeCommutils.setImageColorFillterNull(img_hot)
        }
        if (!item.game_id.isNullOrEmpty() && item.game_id.toInt() == 0) {
            // Clearing with Glide cancels any load still running for a recycled view, so that load
            // cannot later overwrite the emptied image.
            Glide.clear(img_hot)
            img_hot.setImageDrawable(null)
            if (item.isMore) {
                helper.setVisible(R.id.tv_text2, true)//更多彩种分类
                helper.setText(R.id.tv_text2, "更多彩种分类")
                img_hot.setImageResource(R.mipmap.home_hot_more)//彩种类型icon
            }
        } else {
            helper.setVisible(R.id.tv_text2, true)//热门彩种
            Glide.with(context).load(item.icon).into(img_hot)
        }
        if (showType == SORT_TAG_CP) {//如果不是彩票就不显示 最热与最新标识
            // Made visible first so a cell hidden for an earlier item can show the badge again.
            // For example, hot "1" with game_id "12" shows the hot image, while hot "0" or game_id
            // "0" hides the badge.
            hot.visibility = View.VISIBLE
            // An empty or non-numeric game_id counts as 0 and shows no badge.
            if (item.hot == "0" || (item.game_id.toIntOrNull() ?: 0) == 0) {
                hot.visibility = View.GONE//最热新不一直都不出现
            } else {
                if (item.hot == "1") {//最热标签
                    hot.setImageResource(R.mipmap.home_hot)
                } else if (item.hot == "2") {//最新标签
                    hot.setImageResource(R.mipmap.home_new)
                }
            }
        }
    }

    /**
     *  设置数据类型
     * */
    fun setType(showType: String) {
        this.showType = showType
    }
}
