/*
 * Binds the generic BaseResult wrapper to a ResNewLoginData payload type.
 */
package co.galrilor.android.plugin.main.ui.main.data

import a.b.c.d.e.http.bean.BaseResult

class ResNewLogin : BaseResult<ResNewLoginData>()
