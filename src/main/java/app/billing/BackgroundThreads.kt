/*
 * Runs tasks on a fixed pool of two daemon threads named background-1, background-2 and onward;
 * further tasks wait in the pool's queue.
 */
package app.billing

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/** Daemon worker threads for work kept off the main thread, such as measuring long text. */
object BackgroundThreads {
    private val count = AtomicInteger()

    @JvmStatic
    val executor: Executor = Executors.newFixedThreadPool(2) { runnable ->
        Thread(runnable, "background-" + count.incrementAndGet()).apply { isDaemon = true }
    }
}
