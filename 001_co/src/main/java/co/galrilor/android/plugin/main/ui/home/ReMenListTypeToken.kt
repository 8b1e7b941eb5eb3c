/*
 * Captures the List<HomeSpeciesBean> generic type so Gson can decode the list.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean

import com.google.gson.reflect.TypeToken

class ReMenListTypeToken : TypeToken<List<HomeSpeciesBean>>() {
}
