/*
 * Gson type token that keeps the generic type List<MovableSortBean> for JSON deserialization.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import co.galrilor.android.plugin.main.ui.home.data.model.MovableSortBean

import com.google.gson.reflect.TypeToken

internal class MovableSortBeanListToken :
        TypeToken<List<MovableSortBean>>()
