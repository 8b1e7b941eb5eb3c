package co.galrilor.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ProgressBar

/** Pull down to refresh and pull up to load more around its content child, with a spinner while it works. */
class BxRefreshLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs) {
    private var listener: RefreshListenerAdapter? = null
    private var refresh = true
    private var loadMore = true
    private var busy = false
    private var downY = 0f
    private val slop = ViewConfiguration.get(ctx).scaledTouchSlop
    private val max = 56 * resources.displayMetrics.density
    private val header = ProgressBar(ctx)
    private val footer = ProgressBar(ctx)
    private lateinit var content: View

    fun setOnRefreshListener(l: RefreshListenerAdapter) { listener = l }
    fun setEnableRefresh(b: Boolean) { refresh = b }
    fun setEnableLoadMore(b: Boolean) { loadMore = b }
    fun finishRefreshing() = finish()
    fun finishLoadMore() = finish()

    private fun finish() {
        busy = false
        move(0f)
    }

    private fun move(y: Float) {
        content.translationY = y
        header.visibility = if (y > 0) View.VISIBLE else View.INVISIBLE
        footer.visibility = if (y < 0) View.VISIBLE else View.INVISIBLE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        content = getChildAt(0)
        addView(header, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        addView(footer, 0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        move(0f)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) downY = e.y
        val d = e.y - downY
        return e.action == MotionEvent.ACTION_MOVE && !busy &&
            (d > slop && refresh && !content.canScrollVertically(-1) || d < -slop && loadMore && !content.canScrollVertically(1))
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (busy) return false
        when (e.action) {
            MotionEvent.ACTION_DOWN -> downY = e.y
            MotionEvent.ACTION_MOVE -> move(((e.y - downY) / 2).coerceIn(if (loadMore) -max else 0f, if (refresh) max else 0f))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val y = content.translationY
                busy = Math.abs(y) >= max * 0.7f
                move(if (busy) Math.signum(y) * max else 0f)
                if (y > 0 && busy) listener?.onRefresh(this) else if (busy) listener?.onLoadMore(this)
            }
        }
        return true
    }
}
