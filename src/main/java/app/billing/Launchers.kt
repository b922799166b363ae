/*
 * Starts a coroutine from Java with arguments that mirror Kotlin's defaulted launch parameters.
 * The mask bits choose defaults, and the block is invoked with the new coroutine's scope as
 * receiver.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object Launchers {
    /**
     * Launches block in scope. Bit 1 of mask means "no context given", bit 2 "default start", as in
     * a call with defaulted arguments; otherwise context and the CoroutineStart ordinal are used.
     */
    @JvmStatic
    fun launchWithDefaults(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: SuspendBase,
                           mask: Int, marker: Any?): Job {
        // A null context is treated like bit 1. Either way EmptyCoroutineContext is added, so only
        // the scope's own context applies.
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        // start indexes CoroutineStart.entries, where 0 is DEFAULT and 1 is LAZY. An out-of-range
        // value throws before anything launches.
        val how = if (mask and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.entries[start]
        return scope.launch(ctx, how) { block.invoke(this) }
    }
}
