/*
 * Bridges the two-argument callback form to Kotlin coroutines: invoke(scope, continuation) starts
 * a coroutine running the suspending invoke(scope), which by default calls invokeSuspend once with
 * Unit. Subclasses override either step.
 */
package app.billing

import kotlin.coroutines.Continuation as KContinuation
import kotlin.coroutines.startCoroutine

/**
 * Base of the app's suspending blocks: how many arguments they take and the continuation that is
 * resumed when one finishes. invoke(scope, completion) starts the block with that continuation.
 */
abstract class SuspendBase(@JvmField val arity: Int, @JvmField val completion: KContinuation<Any?>?) :
    Callback2<Any?, Any?, Any?> {
    constructor() : this(1, null)

    open fun invokeSuspend(result: Any?): Any? = Unit.INSTANCE

    open suspend fun invoke(scope: Any?) {
        invokeSuspend(Unit.INSTANCE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend (Any?) -> kotlin.Unit = { invoke(it) }
        // The unchecked cast throws ClassCastException unless a Kotlin Continuation was passed.
        block.startCoroutine(scope, continuation as KContinuation<kotlin.Unit>)
        // Returns at once; the block's end is reported only by resuming that continuation.
        return Unit.INSTANCE
    }
}
