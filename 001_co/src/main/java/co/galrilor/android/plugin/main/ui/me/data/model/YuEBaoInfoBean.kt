/*
 * Holds one account record that Gson builds from JSON, each annotated property being read from the
 * snake_case key named in its @SerializedName. Only createTime is nullable. Every other property
 * is a non-null Double, except details, which is a String.
 */
package co.galrilor.android.plugin.main.ui.me.data.model

import com.google.gson.annotations.SerializedName

/**
 * The properties price and details carry no annotation, so their JSON keys are the property names
 * themselves, and renaming either one changes the key that is read.
 */
data class YuEBaoInfoBean(
    @SerializedName("create_time")
    val createTime: String? = "",
    @SerializedName("uid")
    val uid: Double,
    val price: Double,
    @SerializedName("max_price")
    val maxPrice: Double,
    @SerializedName("max_incom")
    val maxIncome: Double,
    @SerializedName("total_incom")
    val totalIncome: Double,
    @SerializedName("lilv_day")
    val lilvDay: Double,
    @SerializedName("lilv_month")
    val lilvMonth: Double,
    @SerializedName("lilv_year")
    val lilvYear: Double,
    @SerializedName("yes_win")
    val yesWin: Double,
    @SerializedName("today_win")
    val todayWin: Double,
    @SerializedName("can_into_price")
    val canIntoPrice: Double,
    @SerializedName("min_into_price")
    val minIntoPrice: Double,
    @SerializedName("user_price")
    val userPrice: Double,
    @SerializedName("dama_mutiple")
    val damaMultiple: Double,
    @SerializedName("already_dama")
    val alreadyDama: Double,
    @SerializedName("need_dama")
    val needDama: Double,
    val details: String,
)
