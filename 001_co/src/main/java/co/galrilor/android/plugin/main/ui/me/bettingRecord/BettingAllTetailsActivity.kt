/*
 * Shows the details of one betting record that another screen passes in as a JSON string extra.
 * initData parses that extra into a BettingAllListDatas and fills the layout: the win code is
 * drawn as text, as a sum, as three tizi labels or as three card images, depending on gameid.
 * setStatusText then chooses the status texts and the caption of the bottom button. In onClick,
 * the bottom button asks the presenter to cancel the bet while status is "0", and otherwise opens
 * the game through clickLotto. The presenter replies through showError or cancelTouzhuResultOk,
 * and both of these dismiss the loading view that onClick shows.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.galrilor.android.commonlib.loadingdialog.LoadingView
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.getOssImageVHoldUrl
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract.BettingAllContract
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.contract.BettingAllPresenter
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.BettingAllListDatas
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.Result
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.BettingCancelTouzhu
import co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model.params.DateInfo
import co.galrilor.android.plugin.main.utils.MainClickEvents
import co.galrilor.android.plugin.main.utils.copyOrder
import co.galrilor.android.plugin.main.utils.getUserTest
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.activity_betting_all_details.*
import org.jetbrains.anko.backgroundDrawable

class BettingAllTetailsActivity : BaseMvpActivity<BettingAllContract.Presenter>(), View.OnClickListener,
    BettingAllContract.View {

    /**
     * Null until initData runs, and still null if the extra is missing, because Gson returns null
     * for a null JSON string. onClick dereferences it with !!.
     */
    private var serializableExtra: BettingAllListDatas? = null
    private var uploadUrl: String = "http://upload.example/app"

    override fun initView(view: View?) {
        LoadingView.init(this)
        tv_bot.setOnClickListener(this)
    }

    /**
     * When parsing gives null, the apply block is skipped and the views keep their layout
     * defaults.
     */
    override fun initData() {
        val gson = Gson()
        serializableExtra =
            gson.fromJson<BettingAllListDatas?>(intent.getStringExtra("bettinginfoserializable"), object : TypeToken<BettingAllListDatas>() {}.type);

        all_dwtails_title.setOnLeftImageClick {
            finish()
        }

        serializableExtra?.apply {
            if (!TextUtils.isEmpty(icon)) {
                val manager = Glide.with(mContext)
                manager.load(icon)
                    .into(cp_icon)
            }

            cp_name.text = game_name
            cp_date.text = getString(R.string.string_betting_tetails_qishu, qishu)

            // The chosen branch decides which of the win-code views is visible. Only the "51" and
            // "54" branches hide cp_win_code.
            when (gameid) {
                "37", "17" -> {
                    if (kj_balls.isNullOrBlank()) {
                        cp_win_code.text = ""
                    } else {
                        // Needs at least four space-separated values, or indexing throws. For
                        // example, "1 2 3 6" is shown as "1 + 2 + 3 = 6".
                        kj_balls!!.split(" ").apply {
                            cp_win_code.text = "${this[0]} + ${this[1]} + ${this[2]} = ${this[3]}"
                        }
                    }
                }
                "51" ->//是否为缇子
                    setTiziUI(kj_balls)
                "54" ->
                    setXypkUI(kj_balls)
                else ->
                    cp_win_code.text = kj_balls
            }

            // status and win must be non-null here, or !! throws before any of the order fields
            // below are filled.
            setStatusText(
                cp_status,
                cp_touzhu_status,
                status!!, win!!
            )

            cp_dingdanhao.text = zhudan
            cp_touzhu_price.text = price
            cp_touzhu_count.text = zhushu
            cp_touzhu_peilv.text = peilv
            cp_touzhu_date.text = tz_time
            cp_touzhu_cp_name.text = wanfa
            cp_winner.text = xiangqing
            // The settlement time is shown only for statuses other than "0" and "3". Those two get
            // "--".
            cp_win_date.text = if (status != "0" && status != "3") js_time else "--"
        }
    }

    /**
     * A blank value only clears the text and leaves item_xypk hidden. Otherwise the container is
     * shown, but images are loaded only when the value splits into exactly three parts.
     */
    private fun setXypkUI(kjBalls: String?) {
        if (kjBalls.isNullOrBlank()) {
            cp_win_code.text = ""
        } else {
            cp_win_code.visibility = View.GONE
            item_xypk.visibility = View.VISIBLE
            val mImgXypk1 = findViewById<ImageView>(R.id.mImgXypk1) as ImageView
            val mImgXypk2 = findViewById<ImageView>(R.id.mImgXypk2) as ImageView
            val mImgXypk3 = findViewById<ImageView>(R.id.mImgXypk3) as ImageView
            val openResults = kjBalls!!.split(" ")
            if (openResults.size == 3) {
                mImgXypk1.XYPKBalls(openResults[0])
                mImgXypk2.XYPKBalls(openResults[1])
                mImgXypk3.XYPKBalls(openResults[2])
            }
        }


    }

    /**
     * Each ball must parse as an Int. Its quotient and remainder by 4 pick the image file: ball
     * "13" gives 13/4+1 = 4 and 13%4+1 = 2, so the file is "/poker_4_2.png" under the OSS URL.
     */
    fun ImageView.XYPKBalls(ball: String) {
        val ossImgUrl = getOssImageVHoldUrl()
        Glide.with(this.context).load(ossImgUrl + "/poker_" + (ball.toInt() / 4 + 1) + "_" + (ball.toInt() % 4 + 1) + ".png")
            .diskCacheStrategy(DiskCacheStrategy.RESULT).into(this)
    }

    /**
     * Needs at least three space-separated values. For each one, "0" picks the first option and
     * any other value picks the second. For example, "0 1 0" gives left, "4" and the odd-number
     * text.
     */
    private fun setTiziUI(kjBalls: String?) {
        if (kjBalls.isNullOrBlank()) {
            cp_win_code.text = ""
        } else {
            cp_win_code.visibility = View.GONE
            tizi_1.visibility = View.VISIBLE
            tizi_2.visibility = View.VISIBLE
            tizi_3.visibility = View.VISIBLE
            val kjBalls = kjBalls!!.split(" ")
            tizi_1.text = getString(if (kjBalls[0] == "0") R.string.string_left else R.string.string_right)
            tizi_2.text = if (kjBalls[1] == "0") "3" else "4"
            tizi_3.text = if (kjBalls[2] == "0") getString(R.string.string_odd_number) else getString(R.string.string_even)
            // The background is chosen by comparing the label text that was just set, so it
            // follows the same "0" test as kjBalls[2].
            if (tizi_3.text == getString(R.string.string_odd_number)) {
                tizi_3.backgroundDrawable = resources.getDrawable(R.drawable.shape_tizi_single)
            } else {
                tizi_3.backgroundDrawable = resources.getDrawable(R.drawable.shape_tizi_double)
            }
        }
    }

    override fun showError(message: String?) {
        LoadingView.dismiss()
        if (TextUtils.isEmpty(message)) return
        ToastUtils.show(message)
    }

    /**
     * Runs after a successful cancel. It closes the screen and dismisses the loading view shown in
     * onClick, then toasts the price from the reply.
     */
    override fun cancelTouzhuResultOk(message: DateInfo) {
        finish()
        LoadingView.dismiss()

        val string = getString(R.string.string_winning_money, message.price)
        ToastUtils.show(string)

    }

    override fun refreshUI(data: List<BettingAllListDatas>?) {
    }

    override fun refreshFootballUI(data: Result?) {

    }

    override fun isActive(): Boolean {
        return !isFinishing
    }

    /**
     * mPresenter is assigned only here; onClick calls it without a null check, so this must have
     * run before the cancel button is pressed.
     */
    override fun setPresenter(p: BettingAllContract.Presenter?) {
        mPresenter = p ?: throw IllegalStateException("Required value was null.")
    }

    /**
     * The new presenter is not stored by this method. mPresenter is set only through setPresenter.
     */
    override fun initPresenter() {
        BettingAllPresenter(this)
    }

    /**
     * Statuses other than "0" to "3" leave both status texts unchanged. "1" keeps the layout's
     * text color, and "0", "2" and "3" are greyed. The bottom button reads "withdrawal" only for
     * "0".
     */
    private fun setStatusText(cp_status: TextView, cp_touzhu_status: TextView, status: String, win: String) {
        if ("0" == status) {
            cp_status.text = getString(R.string.string_to_be_open)
            cp_touzhu_status.text = getString(R.string.string_to_be_open)
            cp_status.setTextColor(resources.getColor(R.color.color_a0a0a0))
        }
        if ("1" == status) {
            // win must parse as a Double. For example, "12.5" is shown as "12.50".
            cp_status.text = getString(R.string.string_to_be_win_money, doubleToString(win.toDouble()))
            cp_touzhu_status.text = getString(R.string.string_win)
        }
        if ("2" == status) {
            cp_status.text = getString(R.string.string_not_winning)
            cp_touzhu_status.text = getString(R.string.string_not_winning)
            cp_status.setTextColor(resources.getColor(R.color.color_a0a0a0))
        }
        if ("3" == status) {
            cp_status.text = getString(R.string.string_has_withdrawn)
            cp_touzhu_status.text = getString(R.string.string_has_withdrawn)
            cp_status.setTextColor(resources.getColor(R.color.color_a0a0a0))
        }
        if ("0" == status) {
            tv_bot.text = getString(R.string.string_withdrawal)
        } else {
            tv_bot.text = getString(R.string.string_betting_carry_on)
        }
    }

    /**
     * For example, 3.456 becomes "3.46" and 7.0 becomes "7.00".
     */
    fun doubleToString(num: Double): String {
        //使用0.00不足位补0，#.##仅保留有效位
        return DecimalFormat("0.00").format(num)
    }

    override fun onClick(p0: View?) {
        when (p0) {
            tv_bot -> {
                // Status "0" is the same case that setStatusText labels as withdrawal, so this
                // button's text and action stay in step.
                if ("0" == serializableExtra!!.status) {
                    val isUserTest = getUserTest()
                    // Users for whom getUserTest returns "2" are stopped with a toast before any
                    // loading view or request.
                    if (!isUserTest.isNullOrEmpty() && isUserTest == "2") {
                        ToastUtils.show(getString(R.string.string_bunengcedan))
                        return
                    }
                    val touzhu = BettingCancelTouzhu()
                    // The loading view is shown before the request. showError or
                    // cancelTouzhuResultOk must dismiss it.
                    LoadingView.show()
                    // guid and gameid must be non-null, or !! throws while the loading view is
                    // already showing.
                    touzhu.idlist = serializableExtra?.guid!!
                    touzhu.gameid = serializableExtra?.gameid!!
                    mPresenter.CancelTouzhu(touzhu)
                } else {
                    MainClickEvents.clickLotto(this, serializableExtra!!.gameid)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the loading view in case the screen closes while a cancel request is still
        // pending.
        LoadingView.cancel()
    }

    override fun initEvent() {
        super.initEvent()
        mTvCopyOrder.setOnClickListener {
            val mOrderNum = cp_dingdanhao.text.toString()
            // An empty order number is not copied.
            if (mOrderNum.isEmpty()) return@setOnClickListener
            copyOrder(this@BettingAllTetailsActivity, mOrderNum)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_betting_all_details
    }


}
