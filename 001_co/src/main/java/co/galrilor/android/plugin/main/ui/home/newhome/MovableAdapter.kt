/*
 * Fills each item_movable row with a Movable's title and avatar, and wires three click targets.
 * The details text and the whole row both open MovableDetailsActivity through jumpMovableDetails,
 * and the apply text opens RequestMovableActivity. When btn_manual is "0", the apply text is
 * hidden and its click does nothing. Otherwise the click first needs a logged-in user who is not a
 * test user. btn_manual is also passed on to the details screen, which makes the same show-or-hide
 * choice for its own request button.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import co.galrilor.adapter.recycler.BxRecyclerViewAdapter
import co.galrilor.adapter.recycler.base.RecyclerViewHolder
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setDefLoginBtnSelector
import co.galrilor.android.plugin.main.utils.HomeCommutils
import co.galrilor.android.plugin.main.utils.isUserTest
import co.galrilor.android.test.login.LoginUtil
import co.galrilor.tools.toast.ToastUtils

import com.bumptech.glide.Glide

/**
 * 活动列表适配器类
 */
class MovableAdapter(private var context: Activity, private var dataList: List<Movable>) : BxRecyclerViewAdapter<Movable>(context, R.layout.item_movable, dataList) {
    /**
     * helper and item are nullable in this override, so the !! lines throw at once if either is
     * null and let the rest of the method use them as non-null.
     */
    override fun convert(helper: RecyclerViewHolder?, item: Movable?, position: Int) {
        helper!!
        item!!
        //活动主题
        helper.setText(R.id.movable_title, item.event_title)
        //用户头像
        val itemMovableIv = helper.getView(R.id.item_movable_iv) as ImageView
        //显示头像
        Glide.with(context).load(item.phone_head).into(itemMovableIv)
        //详情按钮
        val detailsTv = helper.getView(R.id.movable_details) as TextView
        //申请按钮
        val applicationTv = helper.getView(R.id.movable_application) as TextView
        //详情按钮点击事件
        detailsTv.setOnClickListener {
            //跳转到详情界面
            jumpMovableDetails(item)
        }
        // Both branches set visibility so a reused row is reset. INVISIBLE keeps the button's
        // space in the layout, unlike GONE.
        if (item.btn_manual == "0") {
            applicationTv.visibility = View.INVISIBLE
        } else {
            applicationTv.visibility = View.VISIBLE
        }
        applicationTv.setDefLoginBtnSelector()
        //申请按钮点击事件
        applicationTv.setOnClickListener {
            //手动申请
            if (item.btn_manual == "0") {
                return@setOnClickListener
            } else {
                // The checks run in order. A logged-out user gets the login dialog, a test user
                // gets a toast, and only after both does the request screen open.
                if (!LoginUtil.isLogin()) {
                    HomeCommutils.showLoginDialog(context)
                    return@setOnClickListener
                }
                if (isUserTest()) {
                    ToastUtils.show("试玩用户无权限！")
                    return@setOnClickListener
                }
                //跳转到申请界面
                val intent = Intent(context, RequestMovableActivity::class.java)
                // Only event_id, title and guidx are sent from here. The details screen's request
                // button also adds user_mark when it has one.
                intent.putExtra("event_id", item.event_id)
                intent.putExtra("title", item.event_title)
                intent.putExtra("guidx", item.guidx)
                context.startActivity(intent)
            }
        }
        val linearLayout = helper.getView(R.id.item_movable) as LinearLayout
        linearLayout.setOnClickListener {
            //跳转到详情界面
            jumpMovableDetails(item)
        }
    }

    /**
     * 跳转到活动详情界面
     */
    private fun jumpMovableDetails(item: Movable) {
        // A null or empty event_comment_url stops navigation with a toast, because the details
        // screen has nothing to load without it.
        if (item.event_comment_url.isNullOrEmpty()) {
            ToastUtils.show("活动Url为空!")
        } else {
            val intent = Intent(context, MovableDetailsActivity::class.java)
            intent.putExtra("event_id", item.event_id)
            intent.putExtra("title", item.event_title)
            //详情url
            intent.putExtra("contentUrl", item.event_comment_url)
            intent.putExtra("user_mark", item.user_mark)
            intent.putExtra("guidx", item.guidx)
            intent.putExtra("btn_manual", item.btn_manual)
            context.startActivity(intent)
        }
    }

}
