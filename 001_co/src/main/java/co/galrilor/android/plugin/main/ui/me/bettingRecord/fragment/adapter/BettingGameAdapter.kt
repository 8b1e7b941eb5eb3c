/*
 * Binds each game betting record into item_betting_game. Name, time, stake and order number are
 * shown as given, the win amount is signed and coloured by lose_win, and a copy button passes the
 * order number to copyOrder.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.GameListInfo
import co.galrilor.android.plugin.main.utils.copyOrder

class BettingGameAdapter(context: Context, mDatas: List<GameListInfo>) : BxRecyclerViewAdapter<GameListInfo>(context, R.layout.item_betting_game, mDatas) {

    override fun convert(helper: RecyclerViewHolder, item: GameListInfo, position: Int) {
        helper.setText(R.id.mGameTitle,item.game_name)
        helper.setText(R.id.mGameDate,item.tz_time)
        helper.setText(R.id.xiazhuMoney,item.tz_price)
        // Only lose_win 1 gets the "+" and color_22ac38; every other value, including 0 or unknown
        // codes, shows win unchanged in color_e33939.
        if(item.lose_win == 1){
            helper.setText(R.id.mGameMoney, "+"+item.win)
            helper.setTextColor(R.id.mGameMoney,mContext.resources.getColor(R.color.color_22ac38))
        }
        else{
            helper.setText(R.id.mGameMoney, item.win)
            helper.setTextColor(R.id.mGameMoney,mContext.resources.getColor(R.color.color_e33939))
        }
        helper.setText(R.id.mGameOrders,item.dingdan)
        val orders = helper.getView<View>(R.id.mGameCopy) as TextView
        // The listener is set again on every bind, so it always uses the item currently bound. A
        // null or empty dingdan makes the tap do nothing.
        orders.setOnClickListener {
            if(!item.dingdan.isNullOrEmpty()){
                mContext.let { it1 -> item.dingdan?.let { it2 -> copyOrder(it1, it2) } }
            }
        }
    }
}
