package co.galrilor.android.plugin.main.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** The Me tab's refresh icon (img_refresh): start() turns it once while the balance reloads. */
class RefreshImageView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    fun start() {
        ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).setDuration(800).start()
    }
}
