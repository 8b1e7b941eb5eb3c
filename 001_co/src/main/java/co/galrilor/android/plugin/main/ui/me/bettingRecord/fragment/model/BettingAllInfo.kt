/*
 * Fixes BaseResult's type argument to List<BettingAllListDatas> as a concrete class that adds no
 * members.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

import a.b.c.d.e.http.bean.BaseResult

class BettingAllInfo : BaseResult<List<BettingAllListDatas>>() {
}
