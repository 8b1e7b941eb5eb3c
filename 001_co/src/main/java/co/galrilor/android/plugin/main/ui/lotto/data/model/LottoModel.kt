/*
 * Game entry whose properties are all nullable and default to null; prev nests a list of PrevBean
 * records.
 */
package co.galrilor.android.plugin.main.ui.lotto.data.model

data class LottoModel(
	var enable    : String? = null,
	var gameid    : String? = null,
	var game_name : String? = null,
	var js_tag    : String? = null,
	var tag       : String? = null,
	var icon      : String? = null,
	var prev      : List<PrevBean>       ? = null
)
