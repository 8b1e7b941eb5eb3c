/*
 * Binds the generic BaseResult wrapper to JcResult as its payload, adding nothing.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.fragment.model

import a.b.c.d.e.http.bean.BaseResult

class JingcaiInfo : BaseResult<JcResult>() {

}
