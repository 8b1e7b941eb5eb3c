/*
 * BaseResult response type whose payload is a list of P entries.
 */
package co.galrilor.android.plugin.main.ui.main.data

import a.b.c.d.e.http.bean.BaseResult

class PR : BaseResult<List<P>>()
