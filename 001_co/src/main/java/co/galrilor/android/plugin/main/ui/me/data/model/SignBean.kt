/*
 * Carries nine string fields, each defaulting to an empty string, so Kotlin also generates a
 * no-argument constructor for this data class.
 */
package co.galrilor.android.plugin.main.ui.me.data.model

data class SignBean(var is_box: String = "",
                    var log: String = "",
                    var price: String = "",
                    var status: String = "",
                    var uptime: String = "",
                    var sign_days: String = "",
                    var price_type: String = "",
                    var reward_price: String = "",
                    var box_info: String = "")
