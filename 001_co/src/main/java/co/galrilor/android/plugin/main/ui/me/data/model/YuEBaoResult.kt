/*
 * Fixes BaseResult's type argument to YuEBaoInfoBean as a concrete, non-generic class.
 */
package co.galrilor.android.plugin.main.ui.me.data.model

import a.b.c.d.e.http.bean.BaseResult

class YuEBaoResult : BaseResult<YuEBaoInfoBean>()
