/*
 * Value record with nine string fields; createtime, desc, env, sdkcode and url are var, the rest
 * val.
 */
package co.galrilor.android.plugin.main.ui.main.data

data class P(var createtime: String,
             var desc: String,
             var env: String,
             var sdkcode: String,
             val md5: String,
             val packagename: String,
             val filetype: String,
             var url: String,
             val version: String)
