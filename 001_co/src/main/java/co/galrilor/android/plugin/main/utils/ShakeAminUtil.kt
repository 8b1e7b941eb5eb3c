package co.galrilor.android.plugin.main.utils

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/** Attention animations. */
object ShakeAminUtil {
    /** Grows the view a little and wobbles it for one second. */
    fun tada(view: View): ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f, 1.1f, 1.1f, 1.1f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f, 1.1f, 1.1f, 1.1f, 1f),
        PropertyValuesHolder.ofFloat(View.ROTATION, 0f, -3f, 3f, -3f, 3f, 0f)
    ).setDuration(1000)
}
