/*
 * Starts one-shot animations on a view: two rotations that run in opposite directions between 0
 * and the configured "addRot" angle (default "405"), and a one-second fade-in.
 */
package co.galrilor.android.plugin.main.utils

import android.animation.ObjectAnimator
import android.view.View
import co.galrilor.android.plugin.main.getOssConfValue

object AnimaUtils {
    fun startMainAddRotationAnimaNi(view: View) {
        // toFloat throws NumberFormatException if the configured value is not numeric.
        val animator  = ObjectAnimator.ofFloat(view, "rotation", getOssConfValue("addRot","405").toFloat(), 0f)
        animator.setDuration(700)
        animator.start()
    }

    fun startMainAddRotationAnima(view: View) {
        val animator  = ObjectAnimator.ofFloat(view, "rotation", 0f, getOssConfValue("addRot","405").toFloat())
        animator.setDuration(700)
        animator.start()
    }

    fun startMainAddAlphaAnima(view: View) {
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        alpha.setDuration(1000)
        alpha.start()
    }
}
