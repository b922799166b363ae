/*
 * Base for components that own a coroutine scope and run deferred suspend work in it.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope

/** A component that runs its deferred work in its own coroutine scope (see DeferredAction). */
abstract class ScopedComponent(@JvmField val scope: CoroutineScope) {
    abstract suspend fun runDeferred()
}
