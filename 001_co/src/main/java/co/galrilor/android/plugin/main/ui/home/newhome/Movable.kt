/*
 * Holds one event record whose fields are all plain strings. Every field except event_type has an
 * empty default, so a caller must pass event_type and may leave the rest out.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

/**
 * As a data class, its equals, hashCode and copy use every listed property. Each var field can be
 * changed after construction.
 */
data class Movable(
    var event_id: String = "",
    var id: String = "",
    var type: String = "",
    var begin_time: String = "",
    var end_time: String = "",
    var pc_head: String = "",
    var phone_head: String = "",
    var event_title: String = "",
    var admin_mark: String = "",
    var event_target: String = "",
    var event_state: String = "",
    var description: String = "",
    var event_short: String = "",
    var status: String = "",
    var event_date: String = "",
    var reward_price: String = "",
    var create_time: String = "",
    var uptime: String = "",
    var active_etime: String = "",
    var reward_dama: String = "",
    var disable: String = "",
    var guidx: String = "",
    var show: String = "",
    var event_detail: String = "",
    var user_mark: String = "",
    var btn_manual: String = "",
    var event_comment_url: String = "",
    var hot: String = "",
    val event_type: String
)
