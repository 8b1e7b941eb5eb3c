/*
 * Binds each Movable to a request-record row showing the title, the reward amount, the formatted
 * creation time and a status view picked by the status code. Before the status branch all three
 * status views are hidden. Status "3" then shows the price and success views, and every other
 * value shows only the wait label with its own text and colour. Tapping a row calls
 * MainClickEvents.clickRequestDetails with index "2", the value the activity's subscriber checks
 * before reloading.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.utils.DateFormatUtils
import co.galrilor.android.plugin.main.utils.MainClickEvents

/**
 * recodeLists is the same list instance the activity fills, so the activity's notifyDataSetChanged
 * shows the rows it added.
 */
class RequestRecodeAdapter(var context: Activity, var recodeLists: List<Movable>) : BxRecyclerViewAdapter<Movable>(context, R.layout.item_request_recode, recodeLists) {

    /**
     * holder and item are force-unwrapped, so a null from the base adapter throws here.
     */
    override fun convert(holder: RecyclerViewHolder?, item: Movable?, position: Int) {
        val request_title = holder!!.getView<TextView>(R.id.tv_request_title)
        val request_date = holder.getView<TextView>(R.id.tv_request_date)
        val state_wait = holder.getView<TextView>(R.id.tv_state_wait)
        val state_price = holder.getView<TextView>(R.id.tv_state_price)
        val state_success = holder.getView<TextView>(R.id.tv_state_success)
        val recode_root = holder.getView<RelativeLayout>(R.id.rl_recode_root)

        request_title.text = item!!.event_title
        // A reward_price of "5" is shown as "+5元".
        state_price.text = "+" + item.reward_price + "元"
        // A null or empty create_time shows "--". Any other value must be numeric text, because
        // toLong throws on anything else.
        request_date.text = "申请时间：" + (if (item.create_time == null || item.create_time.isEmpty()) "--" else DateFormatUtils.movableTimeDate(item.create_time.toLong()))

        // Every branch below sets the visibility of all three views again after this reset.
        setTvState(state_wait, state_price, state_success)
        // Status is compared as a string. "3" is the only branch that uses setReceiveState and the
        // only one that leaves the text colour as it is.
        if (item.status == "1") {
            state_wait.text = "申请中"
            setNotReceiveState(state_wait, state_price, state_success)
            state_wait.setTextColor(Color.parseColor("#FF7C34"))
        } else if (item.status == "2") {
            state_wait.text = "领取"
            setNotReceiveState(state_wait, state_price, state_success)
            state_wait.setTextColor(Color.parseColor("#009944"))
        } else if (item.status == "3") {
            state_wait.text = "已领取"
            setReceiveState(state_wait, state_price, state_success)
        } else if (item.status == "4") {
            state_wait.text = "重新申请"
            setNotReceiveState(state_wait, state_price, state_success)
            state_wait.setTextColor(Color.parseColor("#009944"))
        } else if (item.status == "5") {
            state_wait.text = "已过期"
            setNotReceiveState(state_wait, state_price, state_success)
            state_wait.setTextColor(Color.parseColor("#959595"))
        } else if (item.status == "6") {
            state_wait.text = "拒绝"
            setNotReceiveState(state_wait, state_price, state_success)
            state_wait.setTextColor(Color.parseColor("#FD1C1C"))
        } else {
            state_wait.text = "其他"
            setNotReceiveState(state_wait, state_price, state_success)
            state_wait.setTextColor(Color.parseColor("#959595"))
        }
        recode_root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The click captures this binding's item; "2" is the index that the activity's
                // subscriber reloads on.
                MainClickEvents.clickRequestDetails(context, item, "2")
            }

        })
    }


    /**
     * Shows only the wait label, for every status except "3".
     */
    private fun setNotReceiveState(waitTv: TextView, priceTv: TextView, successTv: TextView) {
        waitTv.visibility = View.VISIBLE
        priceTv.visibility = View.GONE
        successTv.visibility = View.GONE
    }

    /**
     * Shows the price and the success label and hides the wait label, used only for status "3".
     */
    private fun setReceiveState(waitTv: TextView, priceTv: TextView, successTv: TextView) {
        waitTv.visibility = View.GONE
        priceTv.visibility = View.VISIBLE
        successTv.visibility = View.VISIBLE
    }

    fun setTvState(waitTv: TextView, priceTv: TextView, successTv: TextView) {
        waitTv.visibility = View.GONE
        priceTv.visibility = View.GONE
        successTv.visibility = View.GONE
    }

}
