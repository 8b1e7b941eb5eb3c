/*
 * Fixes BaseResult's type parameter to SignBean, giving a concrete non-generic result class.
 */
package co.galrilor.android.plugin.main.ui.me.data.model

import a.b.c.d.e.http.bean.BaseResult

class SignModel : BaseResult<SignBean>()
