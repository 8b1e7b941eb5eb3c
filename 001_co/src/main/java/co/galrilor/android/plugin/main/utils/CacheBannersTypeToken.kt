/*
 * Captures List<HomeNoticeBean> as a runtime type so Gson can parse cached banner JSON.
 */
package co.galrilor.android.plugin.main.utils

import co.galrilor.android.plugin.main.ui.home.data.model.HomeNoticeBean

import com.google.gson.reflect.TypeToken

class CacheBannersTypeToken : TypeToken<List<HomeNoticeBean>>()
