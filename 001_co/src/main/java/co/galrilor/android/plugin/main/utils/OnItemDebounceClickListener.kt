package co.galrilor.android.plugin.main.utils

import android.os.SystemClock
import android.view.View
import android.widget.AdapterView

/** Item click listener that drops clicks coming within intervalMs of the last one it passed on. */
abstract class OnItemDebounceClickListener(private val intervalMs: Long) : AdapterView.OnItemClickListener {
    private var last = -intervalMs

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val now = SystemClock.elapsedRealtime()
        if (now - last < intervalMs) return
        last = now
        onDebounceItemClick(parent, view, position, id)
    }

    abstract fun onDebounceItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
}
