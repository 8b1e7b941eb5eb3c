/*
 * Shows one reward request, passed in as JSON under the "request_data" intent extra and decoded
 * into a Movable, and lets the user act on it. initView first runs initIntent to decode the object
 * and read the "index" extra. It returns early if nothing was decoded; otherwise it creates
 * RequestDetailsPresenter and fills the text views, the status label and the action button.
 * initEvent wires the back button and the action button: for status "2" the button asks the
 * presenter to claim the reward, and for status "4" it reopens the request form. The presenter
 * reports back through receiveRewardUI or resfreshFailureUI.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import co.galrilor.android.commonlib.ui.TitleBar
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setDefLoginBtnSelector
import co.galrilor.android.plugin.main.ui.home.HomeContract
import co.galrilor.android.plugin.main.utils.DateFormatUtils
import co.galrilor.tools.toast.ToastUtils
import co.galrilor.ui.tocleanmvp.base.BaseMvpActivity
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/**
 * 动奖详情
 */
class RequestDetailsActivity : BaseMvpActivity<HomeContract.RequestDetailsPresenter>(), HomeContract.RequestDetailsView {

    //对象
    private var movable : Movable?=null
    /**
     * Holds the "index" extra, or "1" when it is missing or empty, and is forwarded unchanged in
     * DetailsjumpRewardEvents after a successful claim.
     */
    private var index = "1"

    override fun bindLayout(): Int {
        return R.layout.activity_request_details
    }

    override fun initView(rootView: View?) {

        //初始化动奖对象
        initIntent()
        // initIntent may call finish() or leave movable null, but finish() does not stop initView,
        // so this return keeps every later movable!! from throwing.
        if (movable == null) return
        //初始化中介层
        RequestDetailsPresenter(this)

        //标题
        findViewById<TextView>(R.id.mTvDetailsTitle).text = movable!!.event_title
        //申请日期
        findViewById<TextView>(R.id.mTvDetailsDate).text = if(movable!!.create_time.isNullOrEmpty()){
            "--"
        }else{
            // create_time is a string that must parse as a Long, because toLong throws otherwise;
            // an empty or null value shows "--" instead.
            DateFormatUtils.movableTimeDate(movable!!.create_time!!.toLong())
        }
        //打码
        findViewById<TextView>(R.id.mTvDetailsDaMa).text = movable!!.reward_dama
        //奖励金额
        findViewById<TextView>(R.id.mTvDetailsReward).text = "${movable!!.reward_price}元"
        //有效期
        findViewById<TextView>(R.id.mTvDetailsActiveDate).text = if(movable!!.active_etime.isNullOrEmpty()){
            "--"
        }else{
            DateFormatUtils.movableTimeDate(movable!!.active_etime!!.toLong())
        }
        //活动主题
        findViewById<TextView>(R.id.mTvDetailsContent).text = movable!!.user_mark
        //奖励条件
        findViewById<TextView>(R.id.mTvDetailsCondition).text = movable!!.admin_mark
        //状态 == 1审核中 2申请成功 3已领取 4打回 5已过期 6申请被拒绝
        if(movable!!.status == "1"){
            // Each branch sets the label text and its colour; statuses 4, 5 and 6 also reveal the
            // mLLDenialReason layout, and any unlisted status shows "其他".
            findViewById<TextView>(R.id.mTvDetailsState).text = "审核中"
            findViewById<TextView>(R.id.mTvDetailsState).setTextColor(Color.parseColor("#FF7C34"))
        }else if(movable!!.status == "2"){
            findViewById<TextView>(R.id.mTvDetailsState).text = "申请成功"
            findViewById<TextView>(R.id.mTvDetailsState).setTextColor(Color.parseColor("#097C25"))
        }else if(movable!!.status == "3"){
            findViewById<TextView>(R.id.mTvDetailsState).text = "已领取"
            findViewById<TextView>(R.id.mTvDetailsState).setTextColor(Color.parseColor("#097C25"))
        }else if(movable!!.status == "4"){
            findViewById<TextView>(R.id.mTvDetailsState).text = "打回"
            findViewById<TextView>(R.id.mTvDetailsState).setTextColor(Color.parseColor("#009944"))
            findViewById<LinearLayout>(R.id.mLLDenialReason).visibility = View.VISIBLE
        }else if(movable!!.status == "5"){
            findViewById<TextView>(R.id.mTvDetailsState).text = "已过期"
            findViewById<TextView>(R.id.mTvDetailsState).setTextColor(Color.parseColor("#E33939"))
            findViewById<LinearLayout>(R.id.mLLDenialReason).visibility = View.VISIBLE
        }else if(movable!!.status == "6"){
            findViewById<TextView>(R.id.mTvDetailsState).text = "申请被拒绝"
            findViewById<TextView>(R.id.mTvDetailsState).setTextColor(Color.parseColor("#E33939"))
            findViewById<LinearLayout>(R.id.mLLDenialReason).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.mTvDetailsState).text = "其他"
            findViewById<TextView>(R.id.mTvDetailsState).setTextColor(Color.parseColor("#7D7D7D"))
        }
        //领取奖励设置样式
        findViewById<TextView>(R.id.mTvDetailsReceive).setDefLoginBtnSelector()
        //判断审核状态，显示领取奖励或重新申请
        if(movable!!.status == "2" || movable!!.status == "4"){
            // Only statuses "2" and "4" make the button visible here; other statuses leave
            // whatever visibility the layout gives it.
            findViewById<TextView>(R.id.mTvDetailsReceive).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mTvDetailsReceive).text = if(movable!!.status == "2") "领取" else "重新申请"
        }
    }

    /**
     * Left empty; the presenter instance is created in initView instead.
     */
    override fun initPresenter() {

    }

    private fun initIntent() {
        // extras!! throws if the intent carries no extras bundle, while an empty bundle skips
        // decoding and leaves movable null, so initView returns early without closing the screen.
        if (intent != null && intent.extras!!.size() > 0) {
            //动奖对象
            val str : String? = intent.getStringExtra("request_data")
            //判断底部是哪方导航栏
            val picStr : String? = intent.getStringExtra("index")

            index = if(picStr.isNullOrEmpty()) "1" else picStr

            //判断对象不为空
            if(!str.isNullOrEmpty()){
                // Gson returns null for the JSON literal null, so a payload such as "null" reaches
                // the toast-and-finish branch below.
                movable = Gson().fromJson(str, Movable::class.java)
                if(movable == null){
                    ToastUtils.show("前台传递参数为空!")
                    finish()
                }
            }else{
                ToastUtils.show("前台传递参数为空!")
                finish()
            }
        }
    }

    override fun initEvent() {
        super.initEvent()

        //返回
        findViewById<TitleBar>(R.id.titlebar).setOnLeftImageClick {
            finish()
        }

        //申请成功时领取奖励，打回时重新申请
        findViewById<TextView>(R.id.mTvDetailsReceive).setOnClickListener {
            // The status is checked again on click, so the listener does nothing for any other
            // status even if the button were shown.
            if(movable!!.status == "2" || movable!!.status == "4"){
                if(movable!!.status == "2") mPresenter.receiveReward(movable!!.guidx) else {
                    // Reapplying hands the form the same event_id, title, guidx and user_mark, so
                    // it refers to this request, then closes this screen.
                    val intent = Intent(this, RequestMovableActivity::class.java)
                    intent.putExtra("event_id", movable!!.event_id)
                    intent.putExtra("title", movable!!.event_title)
                    intent.putExtra("guidx", movable!!.guidx)
                    intent.putExtra("user_mark", movable!!.user_mark)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    override fun receiveRewardUI() {
        ToastUtils.show("领取成功")
        // Posts on the default EventBus, so any registered subscriber for DetailsjumpRewardEvents
        // receives the stored index before this screen closes.
        EventBus.getDefault().post(DetailsjumpRewardEvents(index))
        finish()
    }

    override fun resfreshFailureUI(info: String) {
        // Shows whatever message the presenter passes in for a failed claim.
        ToastUtils.show("$info")
    }


    override fun isActive(): Boolean {
        // Returns false once finishing has begun, letting callers tell whether the view can still
        // be updated.
        return !isFinishing
    }

    override fun setPresenter(presenter: HomeContract.RequestDetailsPresenter?) {
        // checkNotNull throws IllegalStateException if a null presenter is passed.
        mPresenter = checkNotNull(presenter)
    }
}
