/*
 * Groups three required read-only fields: a Data value, an integer msg and a string param.
 */
package co.galrilor.android.plugin.main.ui.me.data.model

data class SmRecordBean(val data: Data,
                        val msg: Int,
                        val param: String)
