/*
 * Gson type token carrying the generic List<SortBean> type for deserialization.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import co.galrilor.android.plugin.main.ui.home.data.model.SortBean

import com.google.gson.reflect.TypeToken

class SortBeanListTypeToken : TypeToken<List<SortBean>>()
