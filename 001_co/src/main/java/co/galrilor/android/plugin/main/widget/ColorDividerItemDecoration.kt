package co.galrilor.android.plugin.main.widget

import android.graphics.Color

/** One-pixel light grey grid lines. */
class ColorDividerItemDecoration : GridDividerItemDecoration(1, Color.parseColor("#E2E2E2"))
