/*
 * Gson TypeToken that keeps the generic type List<SortBean?> available for deserialization.
 */
package co.galrilor.android.plugin.main.ui.home.newhome

import co.galrilor.android.plugin.main.ui.home.data.model.SortBean
import com.google.gson.reflect.TypeToken

class SortListTypeToken : TypeToken<List<SortBean?>?>()
