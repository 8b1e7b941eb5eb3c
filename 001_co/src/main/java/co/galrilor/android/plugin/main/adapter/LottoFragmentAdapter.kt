/*
 * Shows lottery entries as rows with a logo, a name and the latest draw, taken from the first
 * element of prev. convert fills in the issue label and the draw time, then passes the row to
 * setItemBallsData. That method either shows a waiting text or splits the result into balls and
 * draws them with a renderer chosen by js_tag. An empty prev list replaces the draw with a
 * maintenance text.
 */
package co.galrilor.android.plugin.main.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.lotto.data.model.LottoModel
import co.galrilor.android.plugin.main.utils.HomeCommutils

import com.bumptech.glide.Glide

class LottoFragmentAdapter(private val context: Activity, data: List<LottoModel>) : BxRecyclerViewAdapter<LottoModel>(context, R.layout.item_lotto_list, data) {

    override fun convert(holder: RecyclerViewHolder, item: LottoModel, position: Int) {
        val logo = holder.getView<ImageView>(R.id.img_logo)
        Glide.with(context).load(item.icon).into(logo)

        holder.setText(R.id.tv_title, item.game_name)

        // prev must not be null here, and only its first entry is used.
        if (item.prev!!.isNotEmpty()) {
            holder.setText(R.id.tv_qishu, "第" + item.prev!![0].qishu + "期")
            // opentime must be non-null and parse as an integer, or this throws. tv_time is only
            // filled when the value is positive, and cleared otherwise.
            if (item.prev!![0].opentime!!.isNotEmpty() && Integer.valueOf(item.prev!![0].opentime) > 0) {
                holder.setText(R.id.tv_time, HomeCommutils.time(item.prev!![0].opentime!!))
            } else {
                holder.setText(R.id.tv_time, "")
            }
            setItemBallsData(holder, item)
        } else {
            holder.setText(R.id.tv_qishu, "该彩种正在维护中")
            holder.setText(R.id.tv_time, "")
            holder.setText(R.id.tv_result, "")
            // With no draw, the text line stays visible and the ball container is hidden, the same
            // layout as a draw that is still pending.
            holder.getView<View>(R.id.tv_result).visibility = View.VISIBLE
            holder.getView<View>(R.id.ll_result).visibility = View.GONE
        }
    }

    private fun setItemBallsData(holder: RecyclerViewHolder, item: LottoModel) {
        val ll_balls = holder.getView<LinearLayout>(R.id.ll_result)
        val tv_result = holder.getView<TextView>(R.id.tv_result)
        // balls must not be null; an empty string means the draw has no result yet.
        val ballsString = item.prev!![0].balls!!
        if (ballsString.isEmpty()) {
            ll_balls.visibility = View.GONE
            tv_result.visibility = View.VISIBLE
            holder.setText(R.id.tv_result, "正在开奖...")
        } else {

            ll_balls.visibility = View.VISIBLE
            tv_result.visibility = View.GONE
            // Old ball views are removed first, because a recycled row would otherwise add new
            // balls after those of an earlier item.
            ll_balls.removeAllViews()
            // Numbers are joined by plus signs, so 3+7+1 gives the list 3, 7, 1.
            val balls: List<String> = item.prev!![0].balls!!.split("+")

            // Each js_tag group maps to its own LinearLayout renderer, and tags not listed fall
            // back to the renderer used for ssc.
            when (item.js_tag) {
                "ssc", "qxc", "11x5", "3d" -> ll_balls.SSC11X53DBalls(balls)
                "lhc" -> ll_balls.LHCBalls(balls)
                "pcdd" -> ll_balls.PCDDBalls(balls)
                "pk10", "pkniuniu" -> ll_balls.PK10Balls(balls)
                "xync" -> ll_balls.XYNCBalls(balls)
                "xypk" -> ll_balls.XYPKBalls(balls)
                "tzyx" -> ll_balls.TZYXBalls(balls)
                "k3" -> ll_balls.K3Balls(balls)
                else -> ll_balls.SSC11X53DBalls(balls)
            }
        }
    }
}
