/*
 * Holds one sport entry as plain strings, including its enable flag, icon and key.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

data class FootInfoList(
    var enable: String,
    var icon: String,
    var name: String,
    var sport_description: String,
    var sport_id: String,
    var sport_key: String
)
