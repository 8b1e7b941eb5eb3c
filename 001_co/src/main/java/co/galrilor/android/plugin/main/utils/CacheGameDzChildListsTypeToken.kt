/*
 * Captures List<HomeSpeciesBean> as a runtime type so Gson can parse cached game-hall child lists.
 */
package co.galrilor.android.plugin.main.utils

import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean

import com.google.gson.reflect.TypeToken

class CacheGameDzChildListsTypeToken : TypeToken<List<HomeSpeciesBean>>()
