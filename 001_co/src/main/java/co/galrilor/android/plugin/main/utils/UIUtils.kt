/*
 * Helpers for the home screen and its popups: they size the tab row, pick provider badges, group
 * and decorate game lists, copy text to the clipboard, seed a default sort order in preferences
 * and show a dimmed one-key-registration popup. getHomeMoreDatas builds a mutable map of
 * HomeSpeciesBean lists keyed by the MORE_ strings. addMoreHomeBean or addAllHomeBean then add a
 * trailing "more" entry or a leading "all" entry to one of those lists. oneKeyReg dims the
 * activity window through setBackgroundAlpha, and closing the popup must set the alpha back to
 * 1.0.
 */
package co.galrilor.android.plugin.main.utils

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import co.galrilor.android.commonlib.db.table.LotteryWanfaDao
import co.galrilor.android.commonlib.utils.Preference
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.setDefLoginBtnSelector
import co.galrilor.android.plugin.main.setTvColorSelector
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.tools.toast.ToastUtils

import org.jetbrains.anko.dip

/**
 * Keys for the grouped game map, read when getHomeMoreDatas runs; these vars must keep distinct
 * values or one group's list replaces another's.
 */
var MORE_CP = "getGameCaipiao"
var MORE_TY = "getGameZuqiu"
var MORE_DZ = "getGameDianzi"
var MORE_QP = "getGameQipai"
var MORE_BY = "getGameBuyu"
var MORE_SM = "getGameSaima"
var MORE_SX = "getGameZhenren"
var MORE_RM = "getGameHot"

fun loadHomeTabWidth(
    windowWidth: Int,
    layout1: RelativeLayout,
    layout2: LinearLayout,
    layout3: LinearLayout,
    layout4: LinearLayout,
    layout5: LinearLayout,
    layout6: LinearLayout,
    layout7: LinearLayout
) {
    // 每个 tab 占屏幕宽度的 1/4.8
    val showWidth = (windowWidth / 4.8).toInt()

    setLayoutWidthFormRl(showWidth, layout1)

    setLayoutWidthFormLL(showWidth, layout2)
    setLayoutWidthFormLL(showWidth, layout3)
    setLayoutWidthFormLL(showWidth, layout4)
    setLayoutWidthFormLL(showWidth, layout5)
    setLayoutWidthFormLL(showWidth, layout6)
    setLayoutWidthFormLL(showWidth, layout7)
}

/**
 * Reading and reassigning layoutParams makes the view request a new layout; the view must already
 * have params, such as from inflation, or the width assignment throws.
 */
fun setLayoutWidthFormRl(showWidth: Int, layout: RelativeLayout) {
    val layoutParams = layout.layoutParams
    layoutParams.width = showWidth
    layout.layoutParams = layoutParams
}

/**
 * Same steps as setLayoutWidthFormRl; only the parameter type differs.
 */
fun setLayoutWidthFormLL(showWidth: Int, layout: LinearLayout) {
    val layoutParams = layout.layoutParams
    layoutParams.width = showWidth
    layout.layoutParams = layoutParams
}

fun setHomeDZIcon(
    mImgHotOrFG: ImageView, tag: String
) {
    // Exact, case-sensitive match; an unmatched tag changes neither visibility nor background, so
    // the caller sets the default state.
    if (tag == "fg") {
        mImgHotOrFG.visibility = View.VISIBLE
        mImgHotOrFG.setBackgroundResource(R.mipmap.hot_fg)
    } else if (tag == "jjqp") {
        mImgHotOrFG.visibility = View.VISIBLE
        mImgHotOrFG.setBackgroundResource(R.mipmap.hot_jj)
    } else if (tag == "jdb") {
        mImgHotOrFG.visibility = View.VISIBLE
        mImgHotOrFG.setBackgroundResource(R.mipmap.hot_jdb)
    } else if (tag == "ky") {
        mImgHotOrFG.visibility = View.VISIBLE
        mImgHotOrFG.setBackgroundResource(R.mipmap.hot_ky)
    } else if (tag == "mg") {
        mImgHotOrFG.visibility = View.VISIBLE
        mImgHotOrFG.setBackgroundResource(R.mipmap.hot_mg)
    } else if (tag == "cq9") {
        mImgHotOrFG.visibility = View.VISIBLE
        mImgHotOrFG.setBackgroundResource(R.mipmap.hot_cq9)
    }
}

/**
 * 复制订单号
 */
fun copyOrder(mContext: Context, order: String) {
    try {
        // An empty order returns with no toast; any exception from fetching the clipboard service
        // or setting its text shows the failure toast instead.
        if (order.isEmpty()) {
            return
        }
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = order
        ToastUtils.show("复制成功!")
    } catch (e: Exception) {
        ToastUtils.show("复制失败!")
    }
}


fun addMoreHomeBean(maps: MutableMap<String, MutableList<HomeSpeciesBean>>, tabTag: String, tvName: String) {
    // The !! throws if tabTag has no entry, so the key must already exist, as getHomeMoreDatas
    // ensures for its seven keys; the "more" marker is appended only to a non-empty list.
    if (!maps[tabTag]!!.isEmpty()) {
        val homeSpeciesBean = HomeSpeciesBean().apply {
            this.isMore = true
            this.pt_name = tvName
        }
        maps[tabTag]!!.add(homeSpeciesBean)
    }
}

fun addAllHomeBean(maps: MutableMap<String, MutableList<HomeSpeciesBean>>, tabTag: String, tvName: String) {
    // Same key precondition; the "all" entry goes to index 0 so it is shown first, with type "3"
    // for SORT_TAG_BY, "4" for SORT_TAG_SX, otherwise empty, and icon "ALL_SHOW".
    if (!maps[tabTag]!!.isEmpty()) {
        val homeSpeciesBean = HomeSpeciesBean().apply {
            this.isMore = false
            this.pt_name = tvName
            if (tabTag == SORT_TAG_BY) {
                this.type = "3"
            } else if (tabTag == SORT_TAG_SX) {
                this.type = "4"
            } else {
                this.type = ""
            }
            this.tag = ""
            this.icon = "ALL_SHOW"
        }
        maps[tabTag]!!.add(0, homeSpeciesBean)
    }
}


/**
 * Builds a standalone "more" entry with a fixed label; it is not added to any list here.
 */
fun getMoreHomeBean() =
    HomeSpeciesBean().apply {
        this.isMore = true
        this.pt_name = "更多游戏"
    }


fun getHomeMoreDatas(gameList: List<HomeSpeciesBean>): MutableMap<String, MutableList<HomeSpeciesBean>>? {
    // Every key starts with an empty list so callers can use !! on it; MORE_RM gets no entry, and
    // the returned map is never null despite the nullable type.
    val resultDatas = mutableMapOf<String, MutableList<HomeSpeciesBean>>()
    resultDatas[MORE_CP] = mutableListOf()
    resultDatas[MORE_TY] = mutableListOf()
    resultDatas[MORE_DZ] = mutableListOf()
    resultDatas[MORE_QP] = mutableListOf()
    resultDatas[MORE_BY] = mutableListOf()
    resultDatas[MORE_SM] = mutableListOf()
    resultDatas[MORE_SX] = mutableListOf()

    for (dataBean in gameList) {
        // Only types "1", "2", "5" and "6" are kept, and "2" and "5" share MORE_TY. Example: types
        // "1", "5", "7" put one bean in MORE_CP and one in MORE_TY, and drop the "7" bean.
        when (dataBean.type) {
            "1" -> resultDatas[MORE_CP]!!.add(dataBean)
            "2", "5" -> resultDatas[MORE_TY]!!.add(dataBean)
            "6" -> resultDatas[MORE_SM]!!.add(dataBean)
        }
    }
    return resultDatas
}

/**
 * 获取本地缓存的电子游戏列表
 */
fun getCacheDZGameLists(): MutableList<HomeSpeciesBean> =
    mutableListOf<HomeSpeciesBean>().apply {
        // Only the first matching row is read, and its jsonlist is parsed into HomeSpeciesBean
        // items; no matching row yields an empty list.
        val beans = LotteryWanfaDao().findListByKeyValues("js_tag", "main_home_dz_game")
        if (beans.isNotEmpty()) {
            this.addAll(CacheUtils.jsonToArrayList(beans[0].jsonlist, HomeSpeciesBean::class.java))
        }
    }

fun isLotto(js_tag: String): Boolean {
    // Exact match against seven tags; anything else, including a different letter case, is false.
    return when (js_tag) {
        "3d", "k3", "lhc", "ssc", "11x5", "pcdd", "pk10" -> true
        else -> false
    }
}


fun setTextForHtmlNew(html: String): Spanned? {
    // From API 24 the flag form is used; FROM_HTML_MODE_LEGACY keeps the parsing of the older
    // single-argument call.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(html)
    }
}

fun initSortDefaultData() {
    // The default is written only when nothing is stored or the stored string is empty, so a saved
    // order is never overwritten; it is a JSON array of six objects with api, hot, id and name
    // fields.
    if (Preference.spGetString(
            SP_NEW_SORT_TAG,
            ""
        ).isNullOrEmpty()
    ) Preference.spSetString(
        SP_NEW_SORT_TAG,
        "[{\"api\":\"getGameZuqiu\",\"hot\":\"0\",\"id\":\"7\",\"name\":\"体育\"},{\"api\":\"getGameZhenren\",\"hot\":\"0\",\"id\":\"6\",\"name\":\"真人\"},{\"api\":\"getGameBuyu\",\"hot\":\"0\",\"id\":\"4\",\"name\":\"捕鱼\"},{\"api\":\"getGameSaima\",\"hot\":\"0\",\"id\":\"8\",\"name\":\"赛马\"},{\"api\":\"getGameQipai\",\"hot\":\"0\",\"id\":\"3\",\"name\":\"棋牌\"},{\"api\":\"getGameDianzi\",\"hot\":\"0\",\"id\":\"5\",\"name\":\"电子\"}]"
    )
}

fun oneKeyReg(mActivity: Activity) {
    val contentView = LayoutInflater.from(mActivity).inflate(
        R.layout.popup_one_key_reg, null, false
    )
    // The last argument makes the popup focusable, and the transparent background drawable lets
    // outside touches dismiss it.
    val popupWindow = PopupWindow(
        contentView,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    ).apply {
        this.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Dims the activity to half opacity before showing; the dismiss listener and the catch
        // below restore 1.0.
        setBackgroundAlpha(mActivity, 0.5f)
        this.isOutsideTouchable = true
        this.isTouchable = true
    }

    contentView.findViewById<TextView>(R.id.tv_txt).text = Html.fromHtml(
        "${String.format("<font color=%s>%s</font>", mActivity.resources?.getColor(R.color.default_red), "试玩账号")}" +
                "只提供玩家熟悉游戏，不允许充值和提款，且不享有参加优惠活动的权利".let { s ->
                    s +
                            String.format("<font color=%s></font>", mActivity.resources?.getColor(R.color.default_red))
                } + "。"
    )

    contentView.findViewById<TextView>(R.id.mTvUserTestTitle).apply {
        // Converts 10 dp to pixels, for example 30 px at density 3.
        val radius = mActivity.dip(10f).toFloat()
        // 仅上方两个角为圆角
        this.setTvColorSelector(floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f))
    }
    contentView.findViewById<TextView>(R.id.tv_ok).apply {
        this.setDefLoginBtnSelector(16)
        this.setOnClickListener {
            popupWindow.dismiss()
        }
    }
    popupWindow.setOnDismissListener {
        setBackgroundAlpha(mActivity, 1.0f)
    }
    // Showing needs an unfinished activity with a decor view; if showing throws, the dimming is
    // still undone.
    if (!popupWindow.isShowing && !mActivity.isFinishing && mActivity.window != null && mActivity.window.decorView != null) {
        try {
            popupWindow.showAtLocation(mActivity.window.decorView, Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
            setBackgroundAlpha(mActivity, 1.0f)
        }
    }
}

/**
 * Alpha applies to the whole window, from 0 transparent to 1 opaque; the attributes must be
 * written back for the change to apply.
 */
fun setBackgroundAlpha(mActivity: Activity, bgAlpha: Float) {
    val lp = mActivity.window.attributes
    lp.alpha = bgAlpha
    mActivity.window.attributes = lp
}
