/*
 * Binds each betting slip into the football record row, choosing one of three layouts by
 * game_type: type 3 shows a combined summary built from the first bet plus a count of bets, type 4
 * fills the row from the entries of bet_info, and any other type does the same but also shows the
 * team line. Status codes arrive as strings and drive both the status label and its colour,
 * through setStatusText and setStatusTextColor or, for type 3, through setStatus. Every amount
 * passes through doubleToString before it is displayed.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.adapter

import android.annotation.SuppressLint
import android.content.Context

import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BetslipList

import java.text.DecimalFormat

class BettingFootBallAdapter(context: Context, mDatas: List<BetslipList>) : BxRecyclerViewAdapter<BetslipList>(context, R.layout.item_football_lottery, mDatas) {
    private val mapStatus = HashMap<Int, Int>()
    private var endResult = 0

    @SuppressLint("SetTextI18n")
    override fun convert(helper: RecyclerViewHolder, item: BetslipList, position: Int) {
        // The type 3 branch reads bet_info[0], so it needs at least one entry; an empty list there
        // throws IndexOutOfBoundsException, while the two loop branches simply write nothing.
        val bet_info = item.bet_info

        // Type 3 is the combined slip: it hides the team line and the odds and shows the end
        // result, and the result field reports how many entries there are, e.g. three entries fill
        // string_together with "3".
        if(item.game_type == 3){
            helper.setVisible(R.id.football_team,false)
            helper.setVisible(R.id.football_end,true)
            helper.setVisible(R.id.football_result_right,false)
            helper.setText(R.id.football_title,bet_info[0].sport_name+" - "+mContext.resources.getString(R.string.string_betting_synthesis))
            helper.setText(R.id.football_end,mContext.resources.getString(R.string.string_end,item.opened_result))
            helper.setText(R.id.football_result,mContext.resources.getString(R.string.string_together,bet_info.size.toString()))
            // The stake comes from the first entry only, not from a sum over bet_info.
            helper.setText(R.id.football_buy_money,doubleToString(bet_info[0].price))
            setStatus(item,helper)
        }else if(item.game_type == 4){
            helper.setVisible(R.id.football_team,false)
            helper.setVisible(R.id.football_end,false)
            helper.setVisible(R.id.football_result_right,true)
            // Each pass writes to the same views, so after the loop the row shows the last entry
            // of bet_info. Profit always comes from the slip, not from the entry.
            for(i in 0 until bet_info.size){
                helper.setText(R.id.football_result,bet_info[i].bet_content)
                helper.setText(R.id.football_title,bet_info[i].sport_name+" - "+bet_info[i].play_method)
                helper.setText(R.id.football_buy_money,doubleToString(bet_info[i].price))
                helper.setText(R.id.football_status,setStatusText(bet_info[i].status.toString()))
                helper.setTextColor(R.id.football_status,setStatusTextColor(bet_info[i].status.toString()))
                helper.setText(R.id.football_result_right,"@"+doubleToString(bet_info[i].new_odds))
                // The "+" sign depends on the entry's status, e.g. entry status 1 with slip profit
                // 12.5 shows "+" followed by string_foot_money filled with "12.50".
                helper.setText(R.id.football_profit_money,getWinString(bet_info[i].status.toString(), doubleToString(item.profit)))
            }
        }else{
            // Any other game_type also shows the entry's team and uses the same loop, where the
            // last entry of bet_info is the one left on screen.
            helper.setVisible(R.id.football_team,true)
            helper.setVisible(R.id.football_end,false)
            helper.setVisible(R.id.football_result_right,true)
            for(i in 0 until bet_info.size){
                helper.setText(R.id.football_profit_money,getWinString(bet_info[i].status.toString(), doubleToString(item.profit)))
                helper.setText(R.id.football_result,bet_info[i].bet_content)
                helper.setText(R.id.football_title,bet_info[i].sport_name+" - "+bet_info[i].play_method)
                helper.setText(R.id.football_buy_money,doubleToString(bet_info[i].price))
                helper.setText(R.id.football_team,bet_info[i].team)
                helper.setText(R.id.football_status,setStatusText(bet_info[i].status.toString()))
                helper.setTextColor(R.id.football_status,setStatusTextColor(bet_info[i].status.toString()))
                helper.setText(R.id.football_result_right,"@"+doubleToString(bet_info[i].new_odds))
            }
        }
    }

    /**
     * Used only for type 3. The label and colour come from the slip's own status, and the profit
     * gets the string_betting_yuan suffix with no "+" sign, unlike getWinString. The when has no
     * else branch, so codes outside "0" to "6" set no colour and the view keeps the colour it
     * already had.
     */
    private fun setStatus(item: BetslipList,helper :RecyclerViewHolder){
        helper.setText(R.id.football_status,setStatusText(item.status))
        helper.setText(R.id.football_profit_money,(doubleToString(item.profit)+mContext.resources.getString(R.string.string_betting_yuan)))
        when (item.status){
            "0" ->{ //待开奖
                helper.setTextColor(R.id.football_status,mContext.resources.getColor(R.color.color_ff7c34))
            }
            "1" ->{
                helper.setTextColor(R.id.football_status,mContext.resources.getColor(R.color.color_22ac38))
            }
            "2" ->{
                helper.setTextColor(R.id.football_status,mContext.resources.getColor(R.color.color_e33939))
            }
            "3" ->{
                helper.setTextColor(R.id.football_status,mContext.resources.getColor(R.color.color_a0a0a0))
            }
            "4" ->{
                helper.setTextColor(R.id.football_status,mContext.resources.getColor(R.color.color_a0a0a0))
            }
            "5" ->{
                helper.setTextColor(R.id.football_status,mContext.resources.getColor(R.color.color_a0a0a0))
            }
            "6" ->{
                helper.setTextColor(R.id.football_status,mContext.resources.getColor(R.color.color_a0a0a0))
            }
        }
    }

    /**
     * Compares exact strings, so values such as "00" or " 1" match nothing and fall to the
     * default. The default reuses the pending label that "0" gets.
     */
    private fun setStatusText(status :String):String{
        return if("0" == status){
            mContext.resources.getString(R.string.string_to_be_open)
        }else if("1" == status){
            mContext.resources.getString(R.string.string_win)
        }
        else if("2" == status){
            mContext.resources.getString(R.string.string_not_winning)
        }else if("3" == status){
            mContext.resources.getString(R.string.string_tie)
        }
        else if("4" == status){
            mContext.resources.getString(R.string.string_has_withdrawn)
        }
        else if("5" == status){
            mContext.resources.getString(R.string.string_dangerous_ball_Judge)
        }
        else if("6" == status){
            mContext.resources.getString(R.string.string_dangerous_ball_withdrawal)
        }
        else{
            mContext.resources.getString(R.string.string_to_be_open)
        }
    }

    /**
     * Colour counterpart of setStatusText for per-entry status. "0", "1" and "2" each get their
     * own colour, while "3", "4" and every other value, including "5" and "6", share color_a0a0a0,
     * the same colours setStatus uses.
     */
    private fun setStatusTextColor(status :String):Int{
        return if("0" == status){
            mContext.resources.getColor(R.color.color_ff7c34)
        }else if("1" == status){
            mContext.resources.getColor(R.color.color_22ac38)
        }
        else if("2" == status){
            mContext.resources.getColor(R.color.color_e33939)
        }else if("3" == status){
            mContext.resources.getColor(R.color.color_a0a0a0)
        }
        else if("4" == status){
            mContext.resources.getColor(R.color.color_a0a0a0)
        }
        else{
            mContext.resources.getColor(R.color.color_a0a0a0)
        }
    }

    /**
     * Only status "1" prefixes "+"; every other status shows the formatted amount unsigned, e.g.
     * win "8.00" with status "2" shows string_foot_money filled with "8.00".
     */
    private fun getWinString(status :String,win :String):String{
        return if("1" == status){
            "+"+mContext.resources.getString(R.string.string_foot_money,win)
        }else{
            mContext.resources.getString(R.string.string_foot_money,win)
        }
    }

    /**
     * Formats to exactly two decimals with DecimalFormat's default half-even rounding, e.g. 12.5
     * becomes "12.50" and 3.14159 becomes "3.14". The decimal separator follows the default
     * locale, and a new formatter is built on every call.
     */
    fun doubleToString(num: Double): String {
        val nf = DecimalFormat("0.00")
        return nf.format(num)
    }
}
