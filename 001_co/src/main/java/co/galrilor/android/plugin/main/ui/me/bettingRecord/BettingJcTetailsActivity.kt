/*
 * Shows the details of one football betting record on a screen. initView decodes the record from a
 * JSON intent extra, fills the header fields, then hands a BettingPresenter, built with this
 * activity as its view, a BettingJcParams holding the record's ids to request the per-game detail.
 * refreshJcBetDetail, one of the BettingView callbacks, builds one row from jc_add_layout for each
 * bet entry and appends it to layout_foot_single. The two code maps turn play-method and
 * bet-content codes into labels for those rows, and the copy button reads back the order number
 * shown in the header.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import co.galrilor.android.commonlib.ui.TitleBar
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract.BettingPresenter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BettingAllListDatas
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.GameListData
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.JcBetRecord
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.JcResult
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.Result
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingJcParams
import co.galrilor.android.plugin.main.utils.copyOrder
import co.galrilor.ui.tocleanmvp.base.BaseActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.DecimalFormat

class BettingJcTetailsActivity : BaseActivity(), BettingView {

    /**
     * Assigned only inside initView, and only when the intent record parses to a non-null value.
     */
    private lateinit var presenter: BettingPresenter
    /**
     * 足球玩法
     */
    val mapPlayMethod = mapOf(
        Pair("WDL", "胜平负"), Pair("HCWDL", "让分胜平负"),
        Pair("TCS", "比分"), Pair("TG", "进球数"), Pair("HFT", "半全场")
    )

    /**
     * 下注内容
     */
    var mapBetContent: Map<String, String> = mapOf(
        Pair("W", "主胜"), Pair("D", "平"), Pair("L", "主负"), Pair("WW", "胜胜"), Pair("WD", "胜平"),
        Pair("WL", "胜负"), Pair("DW", "平胜"), Pair("DD", "平平"), Pair("DL", "平负"),

        Pair("LW", "负胜"), Pair("LD", "负平"), Pair("LL", "负负"),Pair("OW", "胜其他"),Pair("OD", "平其他"), Pair("OL", "负其他")
    )


    /**
     * 玩法代码转文字，无对应时返回原值
     */
    fun getPlayMethod(play_method: String): String {
        // A missing key gives null, and Kotlin's Any?.toString() turns it into the text "null", so
        // that comparison is what detects an unknown code; for example "TG" gives 进球数 while "XYZ"
        // comes back as "XYZ".
        return if (mapPlayMethod[play_method].toString().isNullOrEmpty() || mapPlayMethod[play_method].toString() == "null") play_method else mapPlayMethod[play_method].toString()
    }

    /**
     * 下注内容代码转文字，无对应时返回原值
     */
    fun getBetContent(bet_content: String): String {
        // Same lookup rule as getPlayMethod: "W" gives 主胜, while an unmapped code such as "X" is
        // returned unchanged.
        return if ((mapBetContent[bet_content].toString().isNullOrEmpty()||mapBetContent[bet_content].toString()=="null") ) bet_content else mapBetContent[bet_content].toString()
    }

    override fun initView(rootView: View?) {
        // The title bar's left image closes the screen.
        findViewById<TitleBar>(R.id.all_dwtails_title).setOnLeftImageClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // The record arrives as JSON under the "bettingfootboall" extra; Gson returns null when
        // the extra is absent, and then nothing below runs.
        val betLotterInfo: JcBetRecord? =
            Gson().fromJson(intent.getStringExtra("bettingfootboall"), object : TypeToken<JcBetRecord>() {}.type)
        // Inside apply, bare names such as bet_record_id and jingcai_id refer to the decoded
        // record.
        betLotterInfo?.apply {
            findViewById<TextView>(R.id.foot_win).text = floatToString(betLotterInfo.win)
            findViewById<TextView>(R.id.foot_winstatus).text = betLotterInfo.status_2
            findViewById<TextView>(R.id.foot_dingdanhao).text = betLotterInfo.betslip_id
            findViewById<TextView>(R.id.foot_price).text = betLotterInfo.price.toString()
            findViewById<TextView>(R.id.foot_count).text = betLotterInfo.betTye
            findViewById<TextView>(R.id.foot_time).text = betLotterInfo.bet_time_str
            // Both ids are converted to strings before being placed in the request parameters.
            val bettingJcParams = BettingJcParams()
            bettingJcParams.bet_record_id = bet_record_id.toString()
            bettingJcParams.jingcai_id = jingcai_id.toString()
            presenter = BettingPresenter(this@BettingJcTetailsActivity)
            presenter.getJingcaiUserBetDetail(bettingJcParams)
        }
    }

    /**
     * Always two decimals using DecimalFormat's default half-even rounding: 12.5f gives "12.50"
     * and 0.125f gives "0.12".
     */
    fun floatToString(num: Float): String {
        val df = DecimalFormat("0.00")
        return df.format(num)
    }


    /**
     * Maps a result code to a label; "5", null and any unlisted value all give the to-be-awarded
     * text.
     */
    private fun setZongheStatusText(win_status: String?): String {
        return if ("0".equals(win_status)) {
            mContext.resources.getString(R.string.string_win_all)
        } else if ("1".equals(win_status)) {
            mContext.resources.getString(R.string.string_win_half)
        } else if ("2".equals(win_status)) {
            mContext.resources.getString(R.string.string_lose_half)
        } else if ("3".equals(win_status)) {
            mContext.resources.getString(R.string.string_lose)
        } else if ("4".equals(win_status)) {
            mContext.resources.getString(R.string.string_tie)
        } else if ("5".equals(win_status)) {
            mContext.resources.getString(R.string.string_to_be_awarded)
        } else {
            mContext.resources.getString(R.string.string_to_be_awarded)
        }
    }

    /**
     * 获取状态文本
     */
    private fun setStatusText(status: String?): String {
        // "0", null and any code outside 1 to 6 all fall back to the to-be-opened text.
        return if ("0".equals(status)) {
            mContext.resources.getString(R.string.string_to_be_open)
        } else if ("1".equals(status)) {
            mContext.resources.getString(R.string.string_win)
        } else if ("2".equals(status)) {
            mContext.resources.getString(R.string.string_not_winning)
        } else if ("3".equals(status)) {
            mContext.resources.getString(R.string.string_tie)
        } else if ("4".equals(status)) {
            mContext.resources.getString(R.string.string_has_withdrawn)
        } else if ("5".equals(status)) {
            mContext.resources.getString(R.string.string_dangerous_ball_Judge)
        } else if ("6".equals(status)) {
            mContext.resources.getString(R.string.string_dangerous_ball_withdrawal)
        } else {
            mContext.resources.getString(R.string.string_to_be_open)
        }
    }

    /**
     * 获取状态字体颜色
     */
    private fun setStatusTextColor(status: String?): Int {
        // Codes 3, 4, null and anything unlisted share the same grey colour; only 0, 1 and 2 get
        // their own colours.
        return if ("0".equals(status)) {
            mContext.resources.getColor(R.color.color_ff7c34)
        } else if ("1".equals(status)) {
            mContext.resources.getColor(R.color.color_22ac38)
        } else if ("2".equals(status)) {
            mContext.resources.getColor(R.color.color_e33939)
        } else if ("3".equals(status)) {
            mContext.resources.getColor(R.color.color_a0a0a0)
        } else if ("4".equals(status)) {
            mContext.resources.getColor(R.color.color_a0a0a0)
        } else {
            mContext.resources.getColor(R.color.color_a0a0a0)
        }
    }


    /**
     * 获取盈利文本
     */
    private fun getWinString(status: String?, win: String?): String {
        // Only status "1" gets a leading plus sign; for example status "1" with win "3.00" gives
        // "+" followed by the string_foot_money text formatted with "3.00".
        return if ("1" == status) {
            "+" + mContext.resources.getString(
                R.string.string_foot_money,
                win
            )
        } else {
            mContext.resources.getString(R.string.string_foot_money, win)
        }
    }

    /**
     * Has no body in this activity.
     */
    override fun refreshJcView(data: JcResult?) {
    }

    override fun showError(message: String?) {
        // Shows the message as a short toast.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }

    override fun refreshLotteryView(data: List<BettingAllListDatas>?) {
    }

    /**
     * Builds one row per bet entry of each game, so a game with three bet entries adds three rows,
     * and a game with none adds no row.
     */
    override fun refreshJcBetDetail(data: GameListData?) {
        data?.game_list?.apply {
            if (isNotEmpty()) {
                for (i in 0 until data?.game_list!!.size) {
                    val gameList = data?.game_list!![i]
                    for (j in 0 until gameList.bet_info.size) {
                        val mBetinfo = gameList.bet_info.get(j)
                        // Each row is inflated fresh with no parent and is attached only at the
                        // end of the inner loop.
                        val view = View.inflate(this@BettingJcTetailsActivity, R.layout.jc_add_layout, null)
                        val tv_match = view.findViewById<TextView>(R.id.tv_match)
                        tv_match.text = gameList.match_string
                        val tv_play_method = view.findViewById<TextView>(R.id.tv_play_method)
                        if (gameList.bet_info.isNullOrEmpty()) {
                            tv_play_method.text = ""
                        } else {
                            tv_play_method.text = getPlayMethod(mBetinfo.PlayMethod)
                            // The handicap value is appended for both win/draw/loss kinds; for
                            // example "HCWDL" with HC "-1" shows 让分胜平负:-1.
                            if (("WDL" == mBetinfo.PlayMethod||"HCWDL" == mBetinfo.PlayMethod) ){
                                tv_play_method.text = tv_play_method.text.toString() + ":" + gameList.HC
                            }
                        }
                        val tv_h = view.findViewById<TextView>(R.id.tv_h)
                        tv_h.text = gameList.home_name
                        val tv_v = view.findViewById<TextView>(R.id.tv_v)
                        tv_v.text = gameList.visitor_name
                        val tv_bet_record = view.findViewById<TextView>(R.id.tv_bet_record)
                        if (gameList.bet_info.isNullOrEmpty()) {
                            tv_bet_record.text = "    "
                        } else {
                            tv_bet_record.text =
                                getBetContent(mBetinfo.BetContent) + "(" + mBetinfo.Odds + ")"
                            // A bet entry with Status 2 gets the alternate bordered background,
                            // and every other status gets the default one.
                            if (mBetinfo.Status == 2) {
                                tv_bet_record.setBackgroundResource(R.drawable.rect_circle_border_2)
                            } else {
                                tv_bet_record.setBackgroundResource(R.drawable.rect_circle_border)
                            }
                        }
                        // Rows are appended after whatever the layout already holds; nothing here
                        // removes earlier rows.
                        findViewById<LinearLayout>(R.id.layout_foot_single).addView(view)
                    }
                }
            }
        }
    }


    override fun initEvent() {
        super.initEvent()

        // The order number is read from the header TextView that initView filled from betslip_id,
        // so copying works only after a record was decoded.
        findViewById<TextView>(R.id.mTvCopyOrder).setOnClickListener {
            val orderId: String = findViewById<TextView>(R.id.foot_dingdanhao).text.toString()

            // When the shown order number is empty, the click does nothing.
            if (!orderId.isNullOrEmpty()) {
                copyOrder(this@BettingJcTetailsActivity, orderId)
            }
        }
    }
    override fun bindLayout(): Int = R.layout.activity_betting_jc

    /**
     * Has no body in this activity.
     */
    override fun refreshFootView(data: Result?) {
    }
}
