package co.galrilor.tools.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Short toasts over the host's Application, shown on the main thread. */
object ToastUtils {
    private lateinit var app: Application
    private val main by lazy { Handler(Looper.getMainLooper()) }

    fun init(app: Application) { this.app = app }

    fun show(msg: CharSequence?) { main.post { Toast.makeText(app, msg, Toast.LENGTH_SHORT).show() } }
}
