package co.galrilor.android.commonlib.utils

import android.view.View

/** View visibility helpers. */
object CommonExt {
    fun visiable(v: View) { v.visibility = View.VISIBLE }

    fun invisiable(v: View) { v.visibility = View.GONE }

    fun View.gone() { visibility = View.GONE }
}
