/*
 * Wraps a Result payload in the shared BaseResult response type and adds no members of its own.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

import a.b.c.d.e.http.bean.BaseResult

class FootballInfo : BaseResult<Result>()
