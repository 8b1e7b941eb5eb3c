/*
 * Fixes BaseResult's type argument to a list of LottoItemModel and adds nothing.
 */
package co.galrilor.android.plugin.main.ui.lotto.data.model

import a.b.c.d.e.http.bean.BaseResult

class LottoItemResult :BaseResult<List<LottoItemModel>>(){

}
