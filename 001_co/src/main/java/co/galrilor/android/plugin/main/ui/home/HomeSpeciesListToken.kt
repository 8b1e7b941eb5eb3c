/*
 * Captures the generic List<HomeSpeciesBean> type so Gson can deserialize JSON arrays into it.
 */
package co.galrilor.android.plugin.main.ui.home

import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean
import com.google.gson.reflect.TypeToken

class HomeSpeciesListToken : TypeToken<List<HomeSpeciesBean>>() {}
