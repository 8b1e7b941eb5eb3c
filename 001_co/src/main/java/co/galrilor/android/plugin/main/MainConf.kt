/*
 * A singleton that holds three fixed string keys as read-only properties.
 */
package co.galrilor.android.plugin.main

object MainConf {

    val fresh_login_ui = "LOGIN_UI_FRESH"

    val open_fase_reg = "FAST_USER_REG"

    val oss_enent_key = "OSS_CONFIG_FRESH"
}
