/*
 * Shows one football bet slip that arrives as JSON in the intent extra "bettingfootboall".
 * initView parses it into a BetslipList, fills the header views and appends one inflated
 * foot_add_layout row per bet_info entry to layout_foot_single. Slips with game_type 3 get a
 * status and result colour on every row. All other types hide those per-row fields and show odds,
 * half-time and full-time values in the header instead. The status helpers turn string codes into
 * string and colour resources, doubleToString formats every amount and odd, and initEvent wires a
 * button that copies the order number shown in foot_dingdanhao.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BetslipList
import co.galrilor.android.plugin.main.utils.DateFormatUtils
import co.galrilor.android.plugin.main.utils.copyOrder
import co.galrilor.ui.tocleanmvp.base.BaseActivity

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.android.synthetic.main.activity_betting_foot.*

import java.text.DecimalFormat

/**
 * Views are reached through Kotlin synthetic properties generated from activity_betting_foot, the
 * same layout returned by bindLayout.
 */
class BettingFootTetailsActivity : BaseActivity() {


    override fun initView(rootView: View?) {
        all_dwtails_title.setOnLeftImageClick(View.OnClickListener {
            finish()
        })

        // The header sport name and icon are always taken from bet_info[0], so the code expects at
        // least one entry in the parsed slip.
        val fromJson: BetslipList = Gson().fromJson(intent.getStringExtra("bettingfootboall"), object : TypeToken<BetslipList>() {}.type)
        foot_type.setText(fromJson.bet_info[0].sport_name)
        // The icon is loaded with Glide only when the string is non-empty; otherwise foot_icon
        // keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(fromJson.bet_info[0].icon)){
            Glide.with(mContext).load(fromJson.bet_info[0].icon).into(foot_icon)
        }

        fromJson?.let { it ->
            if (it.game_type == 3){
                // In the game_type 3 case the odds, half-time and full-time blocks are hidden.
                // Header price and times come from the first entry, and foot_count shows the entry
                // count: for example, 3 entries gives string_together formatted with "3".
                layout_peilv.visibility = View.GONE
                layout_half.visibility = View.GONE
                layout_all.visibility = View.GONE

                setStatus(it)
                foot_dingdanhao.setText(it.betslip_id)
                foot_price.setText(doubleToString(it.bet_info[0].price))
                foot_count.setText(getString(R.string.string_together,it.bet_info.size.toString()))
                foot_time.setText(DateFormatUtils.timedate(it.bet_info[0].bet_time))
                begin_time.setText(DateFormatUtils.timedate(it.bet_info[0].begin_time))
               // Each entry gets its own inflated row, and its corner label is made visible only
               // when is_corner is 1.
               for (i in 0 until it.bet_info.size){
                   val inflate = View.inflate(this, R.layout.foot_add_layout, null)
                   val add_foot_title = inflate.findViewById<TextView>(R.id.add_foot_title)
                   val add_foot_vs = inflate.findViewById<TextView>(R.id.add_foot_vs)
                   val add_foot_play_method = inflate.findViewById<TextView>(R.id.add_foot_play_method)
                   val add_foot_new_odds = inflate.findViewById<TextView>(R.id.add_foot_new_odds)
                   val add_foot_status = inflate.findViewById<TextView>(R.id.add_foot_status)
                   val add_foot_time = inflate.findViewById<TextView>(R.id.add_foot_time)
                   val foot_line = inflate.findViewById<View>(R.id.foot_line)
                   val add_foot_corner = inflate.findViewById<TextView>(R.id.add_foot_corner)
                   if (it.bet_info[i].is_corner == 1) {
                       add_foot_corner.visibility = View.VISIBLE
                   }
                   add_foot_title.setText(it.bet_info[i].play_method)
                   add_foot_vs.setText(it.bet_info[i].team)
                   add_foot_play_method.setText(it.bet_info[i].bet_content)
                   add_foot_new_odds.setText("@" + doubleToString(it.bet_info[i].new_odds))
                   // The row text is derived from win_status, but the colour is derived from
                   // status, which is a separate field. For example, win_status 1 with status 1
                   // shows string_win_half in color_22ac38.
                   add_foot_status.setText(setZongheStatusText(it.bet_info[i].win_status.toString()))
                   add_foot_status.setTextColor(setStatusTextColor(it.bet_info[i].status.toString()))
                   add_foot_time.setText(getString(R.string.string_foot_open_time,(DateFormatUtils.timedate(it.bet_info[i].begin_time))))
                   layout_foot_single.addView(inflate)
                   // The divider is hidden only on the last row. For example, with 3 entries it
                   // disappears when i is 2.
                   if (i == it.bet_info.size - 1){
                       foot_line.visibility = View.GONE
                   }
               }

            }else { //其他类型 的单关规则
                // The header fields are rewritten on every pass, so after the loop they show the
                // last entry's price, odds, goals and bet time. begin_time always uses entry 0,
                // and setStatus reruns with the same slip each time. With a single entry, every
                // header value comes from that entry.
                for (i in 0 until it.bet_info.size){
                    setStatus(it)
                    foot_dingdanhao.setText(it.betslip_id)
                    foot_price.setText(doubleToString(it.bet_info[i].price))
                    foot_peilv.setText(Html.fromHtml(getString(R.string.string_foot_peilv,doubleToString(it.bet_info[i].old_odds))))
                    foot_count.setText(getString(R.string.string_foot_single))
                    foot_half_time.setText(it.bet_info[i].HTG)
                    foot_all_time.setText(it.bet_info[i].TG)
                    foot_time.setText(DateFormatUtils.timedate(it.bet_info[i].bet_time))
                    begin_time.setText(DateFormatUtils.timedate(it.bet_info[0].begin_time))

                    val inflate = View.inflate(this, R.layout.foot_add_layout, null)
                    val add_foot_title = inflate.findViewById<TextView>(R.id.add_foot_title)
                    val add_foot_vs = inflate.findViewById<TextView>(R.id.add_foot_vs)
                    val add_foot_play_method = inflate.findViewById<TextView>(R.id.add_foot_play_method)
                    val add_foot_new_odds = inflate.findViewById<TextView>(R.id.add_foot_new_odds)
                    val add_foot_status = inflate.findViewById<TextView>(R.id.add_foot_status)
                    val add_foot_time = inflate.findViewById<TextView>(R.id.add_foot_time)
                    val foot_line = inflate.findViewById<View>(R.id.foot_line)
                    val add_foot_corner = inflate.findViewById<TextView>(R.id.add_foot_corner)
                    if (it.bet_info[i].is_corner == 1) {
                        add_foot_corner.visibility = View.VISIBLE
                    }
                    // Rows in this branch never show a per-row status, open time or divider.
                    add_foot_status.visibility= View.GONE
                    add_foot_time.visibility = View.GONE
                    foot_line.visibility = View.GONE
                    add_foot_title.setText(it.bet_info[i].play_method)
                    // For game_type 4 the row shows the entry's h field; every other type shows
                    // team.
                    if (it.game_type == 4) {
                        add_foot_vs.setText(it.bet_info[i].h)
                    }else{
                        add_foot_vs.setText(it.bet_info[i].team)
                    }
                    // Here bet_content is parsed as HTML, while the game_type 3 branch sets it as
                    // plain text.
                    add_foot_play_method.setText(Html.fromHtml(it.bet_info[i].bet_content))
                    add_foot_new_odds.setText(" @"+ doubleToString(it.bet_info[i].new_odds))
                    layout_foot_single.addView(inflate)

                }

            }
        }

    }
    /**
     * Wraps htmlStr in a font tag whose colour is the decimal text of the int returned by
     * getColor. The result stays a plain String until it is parsed as HTML.
     */
    protected fun getHtmlText(htmlStr: String): String {
        val colorA = "<font color=" + resources.getColor(R.color.color_e33939) + ">%s</font>"
        val formatText = String.format(colorA, htmlStr)
        return formatText
    }

    private fun setStatus(it: BetslipList) {
        // INVISIBLE keeps the view's space in the layout. Only status "1" makes it visible again,
        // this time showing the profit.
        foot_win.visibility = View.INVISIBLE

        // A status outside "0" to "6" matches no branch, so foot_winstatus keeps its previous text
        // and colour.
        when (it.status) {
            "0" -> {
                foot_winstatus.setText(getString(R.string.string_to_be_open))
                foot_winstatus.setTextColor(mContext.resources.getColor(R.color.color_ff7c34))
            }
            "1" -> {
                foot_winstatus.setText(getString(R.string.string_win))
                foot_win.visibility = View.VISIBLE
                // For example, a profit of 12.5 shows as "+12.50元".
                foot_win.setText("+" + doubleToString(it.profit) + "元")
                foot_winstatus.setTextColor(mContext.resources.getColor(R.color.color_22ac38))
            }
            "2" -> {
                foot_winstatus.setText(getString(R.string.string_not_winning))
                foot_winstatus.setTextColor(mContext.resources.getColor(R.color.color_e33939))
            }
            "3" -> {
                foot_winstatus.setText(getString(R.string.string_tie))
                foot_winstatus.setTextColor(mContext.resources.getColor(R.color.color_a0a0a0))
            }
            "4" -> {
                foot_winstatus.setText(getString(R.string.string_has_withdrawn))
                foot_winstatus.setTextColor(mContext.resources.getColor(R.color.color_a0a0a0))
            }
            "5" -> {
                foot_winstatus.setText(getString(R.string.string_dangerous_ball_Judge))
                foot_winstatus.setTextColor(mContext.resources.getColor(R.color.color_a0a0a0))
            }
            "6" -> {
                foot_winstatus.setText(getString(R.string.string_dangerous_ball_withdrawal))
                foot_winstatus.setTextColor(mContext.resources.getColor(R.color.color_a0a0a0))
            }
        }
    }
    /**
     * DecimalFormat is built with the default locale, so the decimal separator follows the device.
     * For example, 1.5 gives "1.50" and 1.234 gives "1.23".
     */
    fun doubleToString(num: Double):String{
        //使用0.00不足位补0，#.##仅保留有效位
        var str = DecimalFormat("0.00").format(num);
        return str
    }
    /**
     * Maps a row's win_status code to a result string. Codes 0 to 4 each have their own string,
     * while 5 and any unmatched code, such as "9", give string_to_be_awarded.
     */
    private fun setZongheStatusText(win_status: String): String {
        if ("0" == win_status) {
            return mContext.resources.getString(R.string.string_win_all)
        }
        if ("1" == win_status) {
            return mContext.resources.getString(R.string.string_win_half)
        }
        if ("2" == win_status) {
            return mContext.resources.getString(R.string.string_lose_half)
        }
        if ("3" == win_status) {
            return mContext.resources.getString(R.string.string_lose)
        }
        if ("4" == win_status) {
            return mContext.resources.getString(R.string.string_tie)
        }
        if ("5" == win_status) {
            return mContext.resources.getString(R.string.string_to_be_awarded)
        }
        return mContext.resources.getString(R.string.string_to_be_awarded)
    }


    /**
     * Uses the same code-to-string mapping as setStatus, but a code with no match falls back to
     * string_to_be_open instead of leaving text unchanged.
     */
    private fun setStatusText(status: String): String {
        if ("0" == status) {
            return mContext.resources.getString(R.string.string_to_be_open)
        }
        if ("1" == status) {
            return mContext.resources.getString(R.string.string_win)
        }
        if ("2" == status) {
            return mContext.resources.getString(R.string.string_not_winning)
        }
        if ("3" == status) {
            return mContext.resources.getString(R.string.string_tie)
        }
        if ("4" == status) {
            return mContext.resources.getString(R.string.string_has_withdrawn)
        }
        if ("5" == status) {
            return mContext.resources.getString(R.string.string_dangerous_ball_Judge)
        }
        if ("6" == status) {
            return mContext.resources.getString(R.string.string_dangerous_ball_withdrawal)
        }
        return mContext.resources.getString(R.string.string_to_be_open)
    }
    /**
     * The colours for codes 0 to 4 match those setStatus uses. Code 5, code 6 and any unknown
     * value get color_a0a0a0, which is also what setStatus gives 5 and 6.
     */
    private fun setStatusTextColor(status: String): Int {
        if ("0" == status) {
            return  mContext.resources.getColor(R.color.color_ff7c34)
        }
        if ("1" == status) {
            return  mContext.resources.getColor(R.color.color_22ac38)
        }
        if ("2" == status) {
            return  mContext.resources.getColor(R.color.color_e33939)
        }
        if ("3" == status) {
            return  mContext.resources.getColor(R.color.color_a0a0a0)
        }
        if ("4" == status) {
            return  mContext.resources.getColor(R.color.color_a0a0a0)
        }
        return  mContext.resources.getColor(R.color.color_a0a0a0)
    }
    /**
     * Formats win with string_foot_money and adds a leading "+" only when status is "1".
     */
    private fun getWinString(status: String, win: String): String {
        if ("1" == status) {
            return "+" + mContext.resources.getString(R.string.string_foot_money,win)
        }
        return  mContext.resources.getString(R.string.string_foot_money,win)
    }

    override fun initEvent() {
        super.initEvent()
        // The button copies whatever order number is currently displayed. It returns without
        // copying when that text is empty.
        mTvCopyOrder.setOnClickListener {
            val orderNumber = foot_dingdanhao.text.toString()
            if (orderNumber.isEmpty()) {
                return@setOnClickListener
            }
            copyOrder(this, orderNumber)
        }
    }

    /**
     * This id must stay the layout behind the synthetic import, or the view properties used above
     * will not resolve.
     */
    override fun bindLayout(): Int {
        return R.layout.activity_betting_foot
    }
}
