/*
 * Collects helpers for the home and personal-center screens: number and date formatting, WebView
 * click injection, HTML text, and building the lists behind the settings grid and the home
 * shortcut area. Banner and game-hall lists are stored as Gson JSON in ACache under fixed keys.
 * The game list and shortcut layout go through GameListInfoDao and HomeAddInfoDao rows tagged
 * urlType "GameList" and dataType "MainAdd". Each save method writes the key or tag its matching
 * read method queries, so the two must change together, and getHomeAddDatas seeds the database
 * with defaults whenever it finds at most one stored shortcut row.
 */
package co.galrilor.android.plugin.main.utils

import java.text.DecimalFormat
import android.app.Activity
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.webkit.WebView
import android.widget.ImageView
import co.galrilor.android.commonlib.db.table.GameListInfo
import co.galrilor.android.commonlib.db.table.GameListInfoDao
import co.galrilor.android.commonlib.db.table.HomeAddInfo
import co.galrilor.android.commonlib.db.table.HomeAddInfoDao
import co.galrilor.android.commonlib.utils.CommonInit
import co.galrilor.android.plugin.main.R
import co.galrilor.android.plugin.main.ui.home.data.model.HomeAddItemModel
import co.galrilor.android.plugin.main.ui.home.data.model.HomeNoticeBean
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import co.galrilor.android.plugin.main.ui.me.data.model.MeSettingModel
import co.galrilor.android.plugin.main.widget.dialog.SecondCommitDialog
import co.galrilor.tools.ACache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 去掉科学计数法输出
 */
fun getStringOutE(price: Double): String {
    // Zero gives "0.00". Any other value gets at least one integer digit, exactly two decimals, no
    // grouping and never exponent notation, so 1.5E7 becomes "15000000.00". DecimalFormat rounds
    // half-even, so 0.125 gives "0.12", and the decimal separator follows the default locale.
    var money = "0.00"
    money = if (price == 0.0 && price == 0.0) "0.00" else
        DecimalFormat("#######0.00").format(price)
    return money
}

/**
 * Null, empty or unparsable input returns "0.0" with one decimal, unlike the "0.00" of the Double
 * overload. Parseable text such as "1e3" goes through that overload and becomes "1000.00".
 */
fun getStringOutE(price: String?): String {
    var money = "0.0"
    if (price == null || price.length == 0) {
        money = "0.0"
        return money
    }
    try {
        money = getStringOutE(
            java.lang.Double.parseDouble(price))
    } catch (e: NumberFormatException) {
        money = "0.0"
    }

    return money
}

object HomeCommutils {

    /**
     * Splits on every occurrence of start and returns the text after it only when start appears
     * exactly once. "a=12" with "=" gives "12", while "12" or "a=1=2" give an empty string.
     */
    fun parseYuEBaoResult(result: String, start: String): String {
        val splitStr = result.split(start)
        if (splitStr.size != 2) {
            return ""
        }
        return splitStr[1]
    }

    /**
     * Runs a script in the loaded page that sets an onclick on every p (0), a (1) or img (2)
     * element. The handler calls showImg with the element's src on a JavaScript interface the
     * WebView must have registered as imagelistner. Only elements present when the script runs get
     * the handler, and any other contentType does nothing.
     */
    fun setWebViewImageClick(webView: WebView, contentType: Int) {
        when (contentType) {
            0 -> webView.loadUrl(
                "javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"p\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    objs[i].onclick=function()      " +
                        "{          window.imagelistner.showImg(this.src);      }  }" +
                        "})()"
            )
            1 -> webView.loadUrl(
                "javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"a\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    objs[i].onclick=function()      " +
                        "{          window.imagelistner.showImg(this.src);      }  }" +
                        "})()"
            )
            2 -> webView.loadUrl(
                "javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    objs[i].onclick=function()      " +
                        "{          window.imagelistner.showImg(this.src);      }  }" +
                        "})()"
            )
        }
    }

    /**
     * Treats time as whole seconds since the epoch and formats it in the default time zone as
     * yyyy-MM-dd HH:mm, so "60" is 1970-01-01 00:01 in UTC. Non-numeric text throws
     * NumberFormatException.
     */
    fun time(time: String): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val l = time.toLong()
        val parseInt = time.toInt()
        val s = format.format(Date(parseInt * 1000L))
        return s
    }

    //发送给好友
    const val ME_TYPE_HYFX = "MeTypeHYFX"

    //中奖记录
    const val ME_TYPE_ZJJL = "MeTypeZJJL"

    //投注记录
    const val ME_TYPE_TZJL = "MeTypeTZJL"

    //账户明细
    const val ME_TYPE_ZHMX = "MeTypeZHMX"

    //余额宝
    const val ME_TYPE_YEB = "MeTypeYEB"

    //盈亏
    const val ME_TYPE_JRYK = "MeTypeJRYK"

    //vip等级
    const val ME_TYPE_VIP = "MeTypeVIP"

    //现金交易
    const val ME_TYPE_XJJY = "MeTypeXJJY"

    //时时返水
    const val ME_TYPE_SSFS = "MeTypeSSFS"

    //好友中心
    const val ME_TYPE_DLZX = "MeTypeDLZX"

    //福利任务
    const val ME_TYPE_FLRW = "MeTypeFLRW"

    //个人消息
    const val ME_TYPE_GRXX = "MeTypeGRXX"

    //安全中心
    const val ME_TYPE_AQZX = "MeTypeAQZX"

    //意见反馈
    const val ME_TYPE_YJFK = "MeTypeXXFK"

    //更多设置
    const val ME_TYPE_GDSZ = "MeTypeGDSZ"

    /**
     * Builds the personal-center entries in display order: five fixed ones, then the optional
     * ones, then seven more fixed ones. Today's profit is added when getProfitStatus is non-empty
     * and not "0", VIP when getEventRise is "1", and cash trading when getCashStatus is "1". With
     * all three off, the list holds 12 entries before handlerMeSettingDatas runs.
     */
    fun getSettingModels(): MutableList<MeSettingModel> {
        val mModels = mutableListOf<MeSettingModel>()
        mModels.add(
            MeSettingModel(
                "发送给好友",
                "MeTypeHYFX", R.mipmap.send_to
            )
        )
        mModels.add(
            MeSettingModel(
                "中奖记录",
                ME_TYPE_ZJJL, R.mipmap.zhongjiangjilu
            )
        )
        mModels.add(
            MeSettingModel(
                "投注记录",
                ME_TYPE_TZJL, R.mipmap.touzhujilu
            )
        )
        mModels.add(
            MeSettingModel(
                "账户明细",
                ME_TYPE_ZHMX, R.mipmap.zhanghumingxi
            )
        )
        mModels.add(
            MeSettingModel(
                "余额宝",
                ME_TYPE_YEB, R.mipmap.addyeb
            )
        )

        //单独判断是否开启每日盈亏功能
        var profitStatus = getProfitStatus()
        if (profitStatus != null && !profitStatus.isEmpty() && profitStatus != "0") {
            mModels.add(
                MeSettingModel(
                    "今日盈亏",
                    ME_TYPE_JRYK, R.mipmap.today_profit
                )
            )
        }

        //单独判断是否开启VIP功能
        if ("1" == getEventRise()) {
            mModels.add(
                MeSettingModel(
                    "VIP 等级",
                    ME_TYPE_VIP, R.mipmap.vip_level
                )
            )
        }

        //单独判断是否开启现金功能
        if (getCashStatus() == "1") {
            mModels.add(
                MeSettingModel(
                    "现金交易",
                    ME_TYPE_XJJY, R.mipmap.xiangjinjiaoyi
                )
            )
        }

        mModels.add(
            MeSettingModel(
                "时时返水",
                ME_TYPE_SSFS, R.mipmap.ss_fanshui
            )
        )
        mModels.add(
            MeSettingModel(
                "好友中心",
                ME_TYPE_DLZX, R.mipmap.proxycenter
            )
        )
        mModels.add(
            MeSettingModel(
                "福利任务",
                ME_TYPE_FLRW, R.mipmap.fulirenwu
            )
        )
        mModels.add(
            MeSettingModel(
                "个人消息",
                ME_TYPE_GRXX, R.mipmap.personmessage
            )
        )
        mModels.add(
            MeSettingModel(
                "安全中心",
                ME_TYPE_AQZX, R.mipmap.anquancenter
            )
        )
        mModels.add(
            MeSettingModel(
                "意见反馈",
                ME_TYPE_YJFK, R.mipmap.me_feedback
            )
        )
        mModels.add(
            MeSettingModel(
                "更多设置",
                ME_TYPE_GDSZ, R.mipmap.moresetting
            )
        )
        handlerMeSettingDatas(mModels)
        return mModels
    }

    /**
     * Pads the list with placeholders that have an empty title and type MeTypeOuter. It adds two
     * when the list has exactly 10 entries, giving 12, and one when it has exactly 8, giving 9.
     * Any other size is left unchanged.
     */
    private fun handlerMeSettingDatas(lists: MutableList<MeSettingModel>) {
        if (lists.size == 10) {
            lists.add(
                MeSettingModel(
                    "",
                    "MeTypeOuter", R.mipmap.recharge
                )
            )

            lists.add(
                MeSettingModel(
                    "",
                    "MeTypeOuter", R.mipmap.recharge
                )
            )
        } else if (lists.size == 8) {
            lists.add(
                MeSettingModel(
                    "",
                    "MeTypeOuter", R.mipmap.recharge
                )
            )
        }
    }

    /**
     * Groups beans by type: "1" under SORT_TAG_CP, "2" or "5" under SORT_TAG_TY, "6" under
     * SORT_TAG_SM, and every other type is dropped. The keys are put before the loop, so the !!
     * lookups hold and an empty category still maps to an empty list. Types "1", "5", "3", "6"
     * yield one bean in each list.
     */
    fun getHomeHotItemDatas(datas: List<HomeSpeciesBean>): MutableMap<String, MutableList<HomeSpeciesBean>> {
        var tempLists = mutableMapOf<String, MutableList<HomeSpeciesBean>>()
        tempLists[SORT_TAG_CP] = mutableListOf()
        tempLists[SORT_TAG_TY] = mutableListOf()
        tempLists[SORT_TAG_SM] = mutableListOf()
        for (i in 0 until datas.size) {
            var bean = datas[i]
            if ("1" == bean.type) {
                tempLists[SORT_TAG_CP]!!.add(bean)
            }
            if ("2" == bean.type || "5" == bean.type) {
                tempLists[SORT_TAG_TY]!!.add(bean)
            }
            if ("6" == bean.type) {
                tempLists[SORT_TAG_SM]!!.add(bean)
            }
        }
        addHotMoreBean(tempLists)
        return tempLists
    }

    /**
     * Appends a "更多" entry with game_id "0" and isMore set only when the map already holds a list
     * under SORT_TAG_RM. Otherwise nothing is added or created.
     */
    fun addHotMoreBean(tempLists: MutableMap<String, MutableList<HomeSpeciesBean>>) {
        var bean = HomeSpeciesBean()
        bean.game_id = 0.toString()
        bean.game_name = "更多"
        bean.isMore = true
        var list = tempLists[SORT_TAG_RM]
        if (null != list) {
            tempLists[SORT_TAG_RM]!!.add(bean)
        }
    }

    /**
     * Returns early on an empty list, so the last stored banners stay in ACache. Otherwise it
     * overwrites the JSON under the key getCacheBanners reads, with no expiry.
     */
    fun saveBanner(datas: MutableList<out HomeNoticeBean>) {
        if (datas.isEmpty()) {
            return
        }
        ACache.get(CommonInit.ctx).put("main-bannerString", Gson().toJson(datas))
    }

    /**
     * Returns a fresh list that stays empty when nothing is cached, the JSON holds no items or
     * parsing throws, because copying into the result is the last step in the try.
     */
    fun getCacheBanners(): MutableList<HomeNoticeBean> {
        val cacheBanners = mutableListOf<HomeNoticeBean>()
        try {
            val cacheString = ACache.get(CommonInit.ctx).getAsString("main-bannerString")
            if (cacheString.isNullOrEmpty()) {
                return cacheBanners
            }
            val gameDzType = CacheBannersTypeToken().type
            val cacheList: MutableList<HomeNoticeBean>? = Gson().fromJson(cacheString, gameDzType)
            if (cacheList == null || cacheList.isEmpty()) {
                return cacheBanners
            }
            cacheBanners.addAll(cacheList)
        } catch (ex: Exception) {

        }
        return cacheBanners
    }

    /**
     * Reads main-gamedzString the same way getCacheBanners reads banners, falling back to an empty
     * list on absence, empty content or any exception.
     */
    fun getCacheGameDz(): MutableList<HomeSpeciesBean> {
        val gamedzCacheList = mutableListOf<HomeSpeciesBean>()
        try {
            val cacheString = ACache.get(CommonInit.ctx).getAsString("main-gamedzString")
            if (cacheString.isNullOrEmpty()) {
                return gamedzCacheList
            }
            val gameDzType = CacheGameDzTypeToken().type
            val cacheList: MutableList<HomeSpeciesBean>? = Gson().fromJson(cacheString, gameDzType)
            if (cacheList == null || cacheList.isEmpty()) {
                return gamedzCacheList
            }
            gamedzCacheList.addAll(cacheList)
        } catch (ex: Exception) {

        }
        return gamedzCacheList
    }

    /**
     * deleteAll runs before anything is added. Then only beans of type "1", "2", "5" or "6" are
     * copied and tagged urlType GameList, which is what getCacheGameLists finds. Input with none
     * of those types leaves nothing saved by this call.
     */
    fun saveGameList(datas: MutableList<out HomeSpeciesBean>) {
        val dao = GameListInfoDao()
        dao.deleteAll()
        var arrayList = arrayListOf<GameListInfo>()
        for (i in 0 until datas.size) {
            var bean = datas[i]
            var cacheBean = GameListInfo()
            if ("1" == bean.type || "2" == bean.type || "5" == bean.type || "6" == bean.type) {
                saveGameBean(cacheBean, bean, "GameList")
                arrayList.add(cacheBean)
            }
        }
        GameListInfoDao().addOrUpdate(arrayList)
    }

    /**
     * Turns each row tagged GameList back into a bean, in the order the DAO returns them. A null
     * result or no rows gives an empty list.
     */
    fun getCacheGameLists(): MutableList<HomeSpeciesBean> {
        val gamedzCacheList = mutableListOf<HomeSpeciesBean>()
        val cacheList = GameListInfoDao().findListByKeyValues("urlType", "GameList")
        if (null == cacheList || cacheList.isEmpty()) {
            return gamedzCacheList
        }
        for (i in 0 until cacheList.size) {
            var cacheData = cacheList[i]
            val bean = HomeSpeciesBean()
            updateGameBean(bean, cacheData)
            gamedzCacheList.add(bean)
        }
        return gamedzCacheList
    }

    /**
     * Copies a game bean's fields onto a row and stamps it with urlType, the value
     * getCacheGameLists filters on.
     */
    private fun saveGameBean(cacheBean: GameListInfo, soureBean: HomeSpeciesBean, urlType: String) {
        cacheBean.isMore = soureBean.isMore
        cacheBean.enable = soureBean.enable
        cacheBean.game_id = soureBean.game_id
        cacheBean.game_name = soureBean.game_name
        cacheBean.hot = soureBean.hot
        cacheBean.icon = soureBean.icon
        cacheBean.js_tag = soureBean.js_tag
        cacheBean.lock_time = soureBean.lock_time
        cacheBean.urlType = urlType
        cacheBean.speed = soureBean.speed
        cacheBean.tag = soureBean.tag
        cacheBean.tip = soureBean.tip
        cacheBean.yearid = soureBean.yearid
        cacheBean.type = soureBean.type
        cacheBean.play_type = soureBean.play_type
        cacheBean.play_type = soureBean.play_type
    }

    private fun updateGameBean(tergetBean: HomeSpeciesBean, cacheBean: GameListInfo) {
        tergetBean.isMore = cacheBean.isMore
        tergetBean.enable = cacheBean.enable
        tergetBean.game_id = cacheBean.game_id
        tergetBean.game_name = cacheBean.game_name
        tergetBean.help = cacheBean.help
        tergetBean.hot = cacheBean.hot
        tergetBean.icon = cacheBean.icon
        tergetBean.js_tag = cacheBean.js_tag
        tergetBean.lock_time = cacheBean.lock_time
        tergetBean.pinlv = cacheBean.pinlv
        tergetBean.qishu = cacheBean.qishu
        tergetBean.speed = cacheBean.speed
        tergetBean.tag = cacheBean.tag
        tergetBean.tip = cacheBean.tip
        tergetBean.yearid = cacheBean.yearid
        tergetBean.type = cacheBean.type
        tergetBean.play_type = cacheBean.play_type
        tergetBean.play_type = cacheBean.play_type
    }

    /**
     * Wraps each model in a HomeAddInfo row with dataType MainAdd, the value getHomeAddDatas
     * queries, and passes all rows to addOrUpdate in one call.
     */
    fun saveHomeAddDatas(datas: MutableList<HomeAddItemModel>) {
        var homeAddInfos = mutableListOf<HomeAddInfo>()
        for (i in 0 until datas.size) {
            var model = datas[i]
            var cacheBean = HomeAddInfo(
                dataType = "MainAdd",
                itemTag = model.itemTag,
                itemName = model.itemName,
                itemType = model.itemType,
                itemIcon = model.itemIcon,
                itemPosition = model.itemPosition
            )
            homeAddInfos.add(cacheBean)
        }

        HomeAddInfoDao().addOrUpdate(homeAddInfos)
    }

    /**
     * Returns the stored shortcuts of one itemType. No rows gives an empty list, and a single row
     * is copied as is. With two or more rows, any addFriendShare row first gets the send_to icon
     * and "发送给好友" name and is written back, then every row is copied in DAO order.
     */
    fun getHomeAddSelectDatas(itemType: String): MutableList<HomeAddItemModel> {
        var cacheSelectItems = mutableListOf<HomeAddItemModel>()
        var cacheItems = HomeAddInfoDao().findListByKeyValues("itemType", itemType)
        if (null == cacheItems || cacheItems.size <= 1) {
            if (cacheItems != null && cacheItems.size == 1) {
                var cacheData = cacheItems[0]
                cacheSelectItems.add(
                    HomeAddItemModel(
                        cacheData.itemTag,
                        cacheData.itemName,
                        cacheData.itemType, cacheData.itemIcon,
                        cacheData.itemPosition
                    )
                )
            }
            return cacheSelectItems
        }
        for (i in 0 until cacheItems.size) {
            var cacheData = cacheItems[i]
            if (TextUtils.equals(cacheData.itemTag, "addFriendShare")) {
                cacheData.itemIcon = R.mipmap.send_to
                cacheData.itemName = "发送给好友"
                var cache = HomeAddInfoDao()
                cache.update(cacheData)
            }
            cacheSelectItems.add(
                HomeAddItemModel(
                    cacheData.itemTag,
                    cacheData.itemName,
                    cacheData.itemType, cacheData.itemIcon,
                    cacheData.itemPosition
                )
            )
        }
        return cacheSelectItems
    }

    /**
     * With at most one stored MainAdd row, it builds and saves the defaults and returns only the
     * type "0" ones, sorted by HomeAddItemModel's own ordering. Otherwise it returns every stored
     * row unsorted in DAO order, after the same addFriendShare rewrite as getHomeAddSelectDatas.
     */
    fun getHomeAddDatas(): MutableList<HomeAddItemModel> {
        var cacheSelectItems = mutableListOf<HomeAddItemModel>()
        var cacheItems = HomeAddInfoDao().findListByKeyValues("dataType", "MainAdd")
        if (null == cacheItems || cacheItems.size <= 1) {
            cacheSelectItems.addAll(getFirstShowDatas(getHomeAddDefaultDatas()))
            cacheSelectItems.sort()
            return cacheSelectItems
        }
        for (i in 0 until cacheItems.size) {
            var cacheData = cacheItems[i]
            if (TextUtils.equals(cacheData.itemTag, "addFriendShare")) {
                cacheData.itemIcon = R.mipmap.send_to
                cacheData.itemName = "发送给好友"
                var cache = HomeAddInfoDao()
                cache.update(cacheData)
            }
            cacheSelectItems.add(
                HomeAddItemModel(
                    cacheData.itemTag,
                    cacheData.itemName,
                    cacheData.itemType,
                    cacheData.itemIcon,
                    cacheData.itemPosition
                )
            )
        }
        return cacheSelectItems
    }

    /**
     * Keeps the itemType "0" entries in their original order.
     */
    private fun getFirstShowDatas(homeAddDefaultDatas: MutableList<HomeAddItemModel>): MutableList<HomeAddItemModel> {
        var datas: MutableList<HomeAddItemModel> = mutableListOf<HomeAddItemModel>()
        for (i in 0 until homeAddDefaultDatas.size) {
            var cacheData = homeAddDefaultDatas[i]
            if ("0" == cacheData.itemType) {
                datas.add(cacheData)
            }
        }
        return datas
    }

    /**
     * Builds the default shortcuts: type "0" entries at positions 0 to 6, plus "添加" at 1000, and
     * nine type "1" entries all at position 0. The cash-trading entry at position 4 exists only
     * when getCashStatus is "1", giving 17 entries with it and 16 without. Every call also saves
     * the whole list.
     */
    private fun getHomeAddDefaultDatas(): MutableList<HomeAddItemModel> {
        var homeAddDefaultDatas: MutableList<HomeAddItemModel> = mutableListOf<HomeAddItemModel>()
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeCZ", "充值", "0", R.mipmap.addcz, 0))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeTK", "提款", "0", R.mipmap.addtk, 1))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeHD", "活动", "0", R.mipmap.addhd, 2))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeQD", "签到", "0", R.mipmap.addqd, 3))
        if (getCashStatus() == "1") {
            homeAddDefaultDatas.add(HomeAddItemModel("addTypeXZJY", "现金交易", "0", R.mipmap.addxjjy, 4))
        }
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeGCDT", "购彩大厅", "0", R.mipmap.home_kuai_more, 5))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeDLZX", "好友中心", "0", R.mipmap.adddlzx, 6))

        homeAddDefaultDatas.add(HomeAddItemModel("addFriendShare", "发送给好友", "1", R.mipmap.send_to, 0))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeAQZX", "安全中心", "1", R.mipmap.addaqzx, 0))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeTZJL", "投注记录", "1", R.mipmap.addtzjl, 0))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeKF", "客服", "1", R.mipmap.addkf, 0))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeTKJL", "提款记录", "1", R.mipmap.addtkjl, 0))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeZJJL", "中奖记录", "1", R.mipmap.addzjjl, 0))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeGRXX", "个人消息", "1", R.mipmap.addgrxx, 0))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeCZJL", "充值记录", "1", R.mipmap.addczjl, 0))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeZHMX", "账户明细", "1", R.mipmap.addzhmx, 0))
        homeAddDefaultDatas.add(HomeAddItemModel("addTypeTZ", "添加", "0", R.mipmap.add_addicon, 1000))
        saveHomeAddDatas(homeAddDefaultDatas)
        return homeAddDefaultDatas
    }

    /**
     * 将 itemTag 对应的缓存项改为指定的 itemType 和 itemPosition
     */
    fun saveAddDataToType(titleTag: String?, itemType: String, itemPosition: Int) {
        // Updates only the first row whose itemTag matches. When none match, addOrUpdate receives
        // an empty list. A null titleTag throws at the !! before any query.
        var updateDatas = mutableListOf<HomeAddInfo>()
        val cacheData = HomeAddInfoDao().findListByKeyValues("itemTag", titleTag!!)
        if (null != cacheData && !cacheData.isEmpty()) {
            val cacheBean = cacheData[0]
            cacheBean.itemType = itemType
            cacheBean.itemPosition = itemPosition
            updateDatas.add(cacheBean)
        }
        HomeAddInfoDao().addOrUpdate(updateDatas)
    }

    /**
     * Uses the mode flag from API 24 and the one-argument overload before that.
     * FROM_HTML_MODE_LEGACY keeps the older block spacing, so both branches render alike.
     */
    fun setTextForHtml(html: String): Spanned? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            return Html.fromHtml(html)
        }
    }

    //登录弹出框
    fun showLoginDialog(mActivity: Activity?) {
        // Shows a login prompt whose confirm and cancel both only dismiss the dialog.
        val dialog = SecondCommitDialog(mActivity, R.style.LoadingDialog)
        dialog.setContentText("您未登录，请先登录!")
        dialog.setDialogItemClickListener(object : SecondCommitDialog.OnDialogItemClickListener {
            override fun onCancel() {
                dialog.dismiss()
            }

            override fun onConfirm() {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Saturation 0 renders the image in grayscale, and setImageColorFillterNull undoes this by
     * clearing the filter.
     */
    fun setImageColorFillter(imageView: ImageView) {
        val ma = ColorMatrix()
        ma.setSaturation(0f)
        imageView.colorFilter = ColorMatrixColorFilter(ma)
    }

    fun setImageColorFillterNull(imageView: ImageView) {
        imageView.colorFilter = null
    }

    /**
     * Context.getColor exists from API 23. Older devices use Resources.getColor, which applies no
     * theme.
     */
    fun getColor(context: Context, colorId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorId)
        } else {
            return context.resources.getColor(colorId)
        }
    }

    fun formtHtmlReplace(data: String?): String {
        if (data == null || data.isEmpty()) {
            return ""
        }
        var replce: String = ""
        replce = data?.replace("&amp;", "&")
            ?.replace("\\\\u0026amp;", "&")
            ?.replace("&gt;", ">")
            ?.replace("&lt;", "<")
            ?.replace("&quot;", "\"")
            ?.replace("&#039;", "\'") ?: ""
        return replce
    }

    /**
     * Maps an itemTag to the same icon getHomeAddDefaultDatas uses for it, and unknown tags get
     * the add icon.
     */
    fun setHomeAddIconFromType(itemTag: String): Int {
        return when (itemTag) {
            "addTypeCZ" -> R.mipmap.addcz
            "addTypeTK" -> R.mipmap.addtk
            "addTypeHD" -> R.mipmap.addhd
            "addTypeQD" -> R.mipmap.addqd
            "addTypeDLZX" -> R.mipmap.adddlzx
            "addTypeXZJY" -> R.mipmap.addxjjy
            "addTypeGCDT" -> R.mipmap.home_kuai_more
            "addTypeTZJL" -> R.mipmap.addtzjl
            "addTypeKF" -> R.mipmap.addkf
            "addTypeTKJL" -> R.mipmap.addtkjl
            "addTypeZJJL" -> R.mipmap.addzjjl
            "addTypeGRXX" -> R.mipmap.addgrxx
            "addTypeAQZX" -> R.mipmap.addaqzx
            "addTypeZHMX" -> R.mipmap.addzhmx
            "addTypeTZ" -> R.mipmap.add_addicon
            "addTypeCZJL" -> R.mipmap.addczjl
            "addFriendShare" -> R.mipmap.send_to
            else -> R.mipmap.add_addicon
        }
    }

    /**
     * 缓存游戏大厅List
     */
    fun saveGameDZChildList(context: Context, key: String, datas: MutableList<out HomeSpeciesBean>) {
        // ACache keeps the entry for 1800 seconds, after which getCacheGameDZChildLists finds
        // nothing under key. Failures are swallowed.
        try {
            ACache.get(context).put(key, Gson().toJson(datas), 1800);
        } catch (ex: Exception) {
        }
    }

    /**
     * 获取游戏大厅List 缓存
     */
    fun getCacheGameDZChildLists(context: Context, key: String): MutableList<HomeSpeciesBean> {
        // There is no try here, so malformed JSON throws out of the call. Missing, expired or
        // empty data returns a new empty list, and otherwise the list Gson built is returned
        // directly.
        val cacheString = ACache.get(context).getAsString(key)
        if (cacheString.isNullOrEmpty())
            return arrayListOf();
        val gameDzType = CacheGameDzChildListsTypeToken().type
        val cacheList: MutableList<HomeSpeciesBean>? = Gson().fromJson(cacheString, gameDzType)
        if (cacheList == null || cacheList.isEmpty())
            return arrayListOf();
        return cacheList
    }
}
