/*
 * Binds HomeSpeciesBean entries into item_home_game_dz rows, each with a name, a player count, a
 * star rating, a Glide-loaded icon and a tap handler. A tap checks login first. It then either
 * posts a ZhenRenEvents on the default EventBus for type "4" items, or passes the item and
 * currentType to MainClickEvents. The click lambda reads currentType when the row is tapped, so
 * setType also takes effect for rows already on screen.
 */
package co.galrilor.android.plugin.main.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setDefaultColor
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.home.data.model.ZhenRenEvents
import co.galrilor.android.plugin.main.utils.CommonUtils
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.plugin.main.writeDefBtnSelector
import co.galrilor.android.test.login.LoginUtil
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus

/**
 * 我的收藏，电子游戏，电竞游戏，体育列表的adapter
 * */
class HomeGameDZAdapter(private val context: Activity, data: List<HomeSpeciesBean>) :
        BxRecyclerViewAdapter<HomeSpeciesBean>(context, R.layout.item_home_game_dz, data) {

    var currentType = "1"

    /**
     * Runs once per created holder, so the enter button's colour and its 15 / 0.5f selector are
     * set up once rather than on every bind.
     */
    override fun onViewHolderCreated(holder: RecyclerViewHolder?, itemView: View?) {
        super.onViewHolderCreated(holder, itemView)
        val mTvEnter = holder?.getView<TextView>(R.id.mTvEnter)
        mTvEnter?.setDefaultColor()
        mTvEnter?.writeDefBtnSelector(15, 0.5f)
    }

    override fun convert(helper: RecyclerViewHolder, item: HomeSpeciesBean, position: Int) {
        helper.setText(R.id.mTvGameName, item.pt_name)
        helper.setText(R.id.mTvGameNumber, item.number + " 人在玩")
        val mLLRating = helper.getView<LinearLayout>(R.id.mLLRating)
        // When score is empty, or the row has no star views, the star images are left as they
        // were. A non-numeric score counts as 0. For example, score "3" with five child views
        // fills the first three stars and empties the last two.
        if (!item.score.isNullOrEmpty() && mLLRating.childCount > 0) {
            var nums = if (CommonUtils.isNumber(item.score)) item.score.toInt() else 0
            for (i in 0 until mLLRating.childCount) {
                val imgRating = mLLRating.getChildAt(i) as ImageView
                if (nums == 0) {
                    imgRating.setImageResource(R.mipmap.star_empty)
                } else {
                    if (i < nums) {
                        imgRating.setImageResource(R.mipmap.star)
                    } else {
                        imgRating.setImageResource(R.mipmap.star_empty)
                    }
                }
            }
        }
        val mImgHot = helper.getView<ImageView>(R.id.mImgHot)
        if (!item.icon.isNullOrEmpty()) {
            Glide.with(context).load(item.icon).into(mImgHot)
        } else {
            mImgHot.setImageResource(R.mipmap.mg_dz_logo)
        }
        // Here an enable of "1" gets the filter, while HomeHotAdapter applies it when enable is
        // "2".
        if (item.enable == "1") {
            HomeCommutils.setImageColorFillter(mImgHot)//维护
        } else {
            HomeCommutils.setImageColorFillterNull(mImgHot)
        }

        val hot_item_id = helper.getView<RelativeLayout>(R.id.hot_item_id)
        // A new listener is set on every bind, so it closes over the item this row currently
        // shows.
        hot_item_id.setOnClickListener {
            if (!LoginUtil.isLogin()) {
                HomeCommutils.showLoginDialog(context)
                return@setOnClickListener
            }
            if (item.type == "4") {
                EventBus.getDefault().post(ZhenRenEvents(item))
            } else {
                MainClickEvents.clickDZYX_Type(context, item, currentType, item.pt_name)
            }
        }
    }

    fun setType(type: String) {
        currentType = type
    }
}
