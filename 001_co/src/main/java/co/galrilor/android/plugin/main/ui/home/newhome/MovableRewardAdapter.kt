/*
 * Binds reward rows in a RecyclerView: title, approval time, price and a status button whose
 * label, background and click behaviour follow the item's status code. Tapping the button posts a
 * ReveiveRewardEvents with the item's guidx on the EventBus for status "2", or opens
 * RequestMovableActivity for status "4". Tapping the whole row opens request details through
 * MainClickEvents with "1".
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setDefLoginBtnSelector
import co.galrilor.android.plugin.main.utils.DateFormatUtils
import co.galrilor.android.plugin.main.utils.MainClickEvents
import org.greenrobot.eventbus.EventBus

class MovableRewardAdapter(
    private var context: Activity,
    private var dataList: List<Movable>
) : BxRecyclerViewAdapter<Movable>(context, R.layout.item_movable_reward, dataList) {

    override fun convert(helper: RecyclerViewHolder?, item: Movable?, position: Int) {
        helper!!.setText(R.id.item_reward_title, item!!.event_title)
        // A null or empty uptime shows "--"; otherwise the string is read as a number with toLong
        // before it is formatted.
        helper.setText(
            R.id.item_reward_date, "审核通过时间:${
                if (item.uptime.isNullOrEmpty()) {
                    "--"
                } else {
                    DateFormatUtils.movableTimeDate(item.uptime.toLong())
                }
            }"
        )
        helper.setText(R.id.item_reward_price, "${item.reward_price}元")
        val rewardReceiveStatus = helper.getView(R.id.reward_receive) as TextView
        val rewardReceiveAction = helper.getView(R.id.ll_reward_item) as LinearLayout
        // The default background is set first because row views are reused. Statuses "3", "5", "6"
        // and unknown codes keep it, while "1", "2" and "4" apply their own styling.
        rewardReceiveStatus.setBackgroundResource(R.drawable.bg_movable_reward_no)
        if (item.status == "1") {
            rewardReceiveStatus.text = "申请中"
            rewardReceiveStatus.setBackgroundResource(R.drawable.bg_movable_reward_req_z)
        } else if (item.status == "2") {
            rewardReceiveStatus.text = "领取"
            rewardReceiveStatus.setDefLoginBtnSelector(15)
        } else if (item.status == "3") {
            rewardReceiveStatus.text = "已领取"
        } else if (item.status == "4") {
            rewardReceiveStatus.text = "重新申请"
            rewardReceiveStatus.setBackgroundResource(R.drawable.bg_movable_reward_req)
        } else if (item.status == "5") {
            rewardReceiveStatus.text = "已过期"
        } else if (item.status == "6") {
            rewardReceiveStatus.text = "拒绝"
        } else {
            rewardReceiveStatus.text = "其他"
        }
        // Only statuses "2" and "4" act on a click, and only when event_id is present; every other
        // case returns at once.
        rewardReceiveStatus.setOnClickListener {
            if (item.status != "2" && item.status != "4") {
                return@setOnClickListener
            }
            if (item.event_id.isNullOrEmpty()) {
                return@setOnClickListener
            }
            if (item.status == "2") {
                EventBus.getDefault().post(ReveiveRewardEvents(item.guidx))
            } else {
                // Re-applying passes event_id, title, guidx and user_mark as extras under those
                // keys.
                val intent = Intent(context, RequestMovableActivity::class.java)
                intent.putExtra("event_id", item.event_id)
                intent.putExtra("title", item.event_title)
                intent.putExtra("guidx", item.guidx)
                intent.putExtra("user_mark", item.user_mark)
                context.startActivity(intent)
            }
        }
        rewardReceiveAction.setOnClickListener {
            MainClickEvents.clickRequestDetails(context, item, "1")
        }
    }
}
