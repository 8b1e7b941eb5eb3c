/*
 * Binds the shared BaseResult wrapper to a TrendBean payload.
 */
package co.galrilor.android.plugin.main.ui.trend.data.model

import a.b.c.d.e.http.bean.BaseResult

class TrendResult: BaseResult<TrendBean>()
