/*
 * Has the same nullable balls, opentime and qishu strings as LottoItemModel, each defaulting to
 * null.
 */
package co.galrilor.android.plugin.main.ui.lotto.data.model

data class PrevBean(
	var balls:String?=null,
	var opentime:String?=null,
	var qishu:String?=null,
)
