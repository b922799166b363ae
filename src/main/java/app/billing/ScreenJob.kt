/*
 * Pairs a screen with the Job doing its work; cancel only cancels that job.
 */
package app.billing

import kotlinx.coroutines.Job

/**
 * The work running for a shown screen; cancelling it stops that work.
 */
open class ScreenJob<S : Screen>(@JvmField val screen: S, @JvmField val job: Job) {
    fun cancel() = job.cancel()
}
