package co.galrilor.android.commonlib.loadingdialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** Layout showing a spinner (loadingBar) in its centre. */
class LoadingViewLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs) {
    val loadingBar = LoadingBar(ctx)

    init {
        addView(loadingBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Spinner that runs while it is shown. */
    class LoadingBar(ctx: Context) : ProgressBar(ctx) {
        fun startProgressRun() { visibility = VISIBLE }
        fun stopProgressRun() { visibility = GONE }
    }
}
