/*
 * The typed reply for a verification-code request, carrying ResVeriCodeData.
 */
package co.galrilor.android.plugin.main.ui.fastreg

import a.b.c.d.e.http.bean.BaseResult

class ResVeriCode : BaseResult<ResVeriCodeData>()
