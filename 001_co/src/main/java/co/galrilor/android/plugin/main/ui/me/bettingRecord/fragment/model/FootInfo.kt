/*
 * Fixes BaseResult's type argument to a list of FootInfoList in one non-generic class.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

import a.b.c.d.e.http.bean.BaseResult

class FootInfo : BaseResult<List<FootInfoList>>()
