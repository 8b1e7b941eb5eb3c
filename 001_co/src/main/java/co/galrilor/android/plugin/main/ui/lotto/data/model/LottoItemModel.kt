/*
 * Holds balls, opentime and qishu as nullable strings that default to null, so it can be built
 * with no arguments.
 */
package co.galrilor.android.plugin.main.ui.lotto.data.model

data class LottoItemModel(

	var balls     : String? = null,
	var opentime  : String? = null,
	var qishu     : String? = null

)
