/*
 * Suspending body that ignores its scope argument and calls owner.runDeferred each time it is
 * invoked.
 */
package app.billing

import kotlin.coroutines.Continuation as KContinuation

/** The suspending block that DeferredAction launches: it runs the owner's deferred work. */
class DeferredActionBlock(@JvmField val owner: ScopedComponent, completion: KContinuation<Any?>?) :
    SuspendBase(2, completion) {
    override suspend fun invoke(scope: Any?) {
        owner.runDeferred()
    }
}
