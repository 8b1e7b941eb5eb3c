// A stand-in for Anko's support-v4 helpers (org.jetbrains.anko.support.v4), which no registry serves.
package org.jetbrains.anko.support.v4

import android.support.v4.app.Fragment

fun Fragment.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun Fragment.dip(value: Int): Int = dip(value.toFloat())
