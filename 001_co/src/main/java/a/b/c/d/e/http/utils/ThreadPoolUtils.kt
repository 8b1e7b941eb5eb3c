package a.b.c.d.e.http.utils

import java.util.concurrent.Executors

/** The worker pool that requests and other background tasks run on. */
object ThreadPoolUtils {
    private val pool = Executors.newCachedThreadPool()

    fun execute(r: Runnable) = pool.execute(r)
}
