// Stand-in for Anko's doAsync (org.jetbrains.anko, anko-commons, not served): runs the block on a
// background thread. Inside the block the caller's own members stay reachable through the outer
// receiver; the context only holds a weak reference to it.
package org.jetbrains.anko

import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool { task ->
    Thread(task, "anko-doAsync").apply { isDaemon = true }
}

/**
 * Runs the task on a background thread; an exception it throws ends up in the returned Future.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit(Callable { context.task() })
}
