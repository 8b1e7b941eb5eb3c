/*
 * Binds each betting record to a row of item_betting_all, showing the game name, period, stake,
 * bet time and a status label. The status text and its color both switch on the same status
 * string, and any unknown code falls back to the awaiting-draw text in grey. Money values go
 * through doubleToString, so both the stake and the win amount show two decimals.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter

import android.content.Context
import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BettingAllListDatas
import java.text.DecimalFormat

class BettingAllAdapter(context: Context,mDatas: List<BettingAllListDatas>) :
    BxRecyclerViewAdapter<BettingAllListDatas>(context, R.layout.item_betting_all, mDatas) {
    override fun convert(helper: RecyclerViewHolder, item: BettingAllListDatas, position: Int) {
        helper.setText(R.id.tv_betting_title,item.game_name)
        helper.setText(R.id.tv_betting_periods,mContext.resources.getString(R.string.string_betting_qishu,item.qishu))
        helper.setText(R.id.tv_betting_money,mContext.resources.getString(R.string.string_betting_money, doubleToString(item.price.toDouble())))
        helper.setText(R.id.tv_betting_date,item.tz_time)
        helper.setText(R.id.tv_betting_status,setStatusText(item))
        helper.setTextColor(R.id.tv_betting_status,setStatusTextColor(item))
    }
    // Status codes: "0" awaiting draw, "1" won, "2" not winning, "3" withdrawn
    private fun setStatusText(item: BettingAllListDatas): String {
        when(item.status) {
            "0"-> return  mContext.resources.getString(R.string.string_to_be_open)
            "1"-> return  mContext.resources.getString(R.string.string_to_be_win, doubleToString(item.win.toDouble()))
            "2"-> return  mContext.resources.getString(R.string.string_not_winning)
            "3"-> return  mContext.resources.getString(R.string.string_has_withdrawn)
        }
        // Reached for any code outside "0" to "3", which then reads like an open bet.
        return mContext.resources.getString(R.string.string_to_be_open)
    }
    private fun setStatusTextColor(item: BettingAllListDatas): Int {
        // Only status "1" returns a distinct color; every other path, including the fallback
        // below, returns color_a0a0a0.
        when(item.status) {
            "0"-> return mContext.resources.getColor(R.color.color_a0a0a0)
            "1"-> return mContext.resources.getColor(R.color.color_097c25)
            "2"-> if(item.win.isNotEmpty())return mContext.resources.getColor(R.color.color_a0a0a0) else return mContext.resources.getColor(R.color.color_a0a0a0)
            "3"-> return mContext.resources.getColor(R.color.color_a0a0a0)
        }
        return mContext.resources.getColor(R.color.color_a0a0a0)
    }

    /**
     * A new DecimalFormat is built on each call; "0.00" keeps at least one integer digit and
     * exactly two decimals, so 0.5 gives "0.50" and 1234.567 gives "1234.57". Symbols follow the
     * default locale, so the separator may be a comma.
     */
    fun doubleToString(num:Double):String{
        return DecimalFormat("0.00").format(num)
    }
}
