/*
 * Types a BaseResult response whose payload is a list of GetEleMenu entries.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

import a.b.c.d.e.http.bean.BaseResult

class GetEleMenuList : BaseResult<List<GetEleMenu>>()
