package co.galrilor.android.commonlib.utils

import android.app.Application
import android.content.Context

/** Holds the plug-in's application context for the library. */
object CommonInit {
    lateinit var ctx: Context
        private set

    fun init(app: Application) { ctx = app }
}
