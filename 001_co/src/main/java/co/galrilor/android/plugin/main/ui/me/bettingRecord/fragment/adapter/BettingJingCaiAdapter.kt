package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter

import android.app.Activity
import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.JcBetRecord

/** Rows of the jingcai (football/basketball) bet records. */
class BettingJingCaiAdapter(activity: Activity, list: ArrayList<JcBetRecord>) :
    BxRecyclerViewAdapter<JcBetRecord>(activity, R.layout.item_jing_cai, list) {

    override fun convert(holder: RecyclerViewHolder, t: JcBetRecord, position: Int) {
        holder.setText(R.id.tv_jc_type, t.jingCaiType)
            .setText(R.id.tv_bet_time, t.bet_time_str)
            .setText(R.id.tv_bet_type, t.betTye)
            .setText(R.id.tv_game_count, "${t.game_count}")
            .setText(R.id.tv_bet_count, t.bet_count)
            .setText(R.id.tv_win, "${t.win}")
            .setText(R.id.tv_price, "${t.price}")
            .setText(R.id.tv_status, t.status_2)
    }
}
