/*
 * BaseResult response type whose payload is left untyped as Any.
 */
package co.galrilor.android.plugin.main.ui.main.data

import a.b.c.d.e.http.bean.BaseResult

class OssResult : BaseResult<Any>()
