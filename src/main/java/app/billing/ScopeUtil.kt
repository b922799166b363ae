/*
 * Makes supervisor scopes on the Default dispatcher and cancels them again; the cancel helper may
 * be called with null or more than once.
 */
package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

object ScopeUtil {
    /** A fresh scope whose children fail independently. */
    @JvmStatic
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Cancels the scope with the given cause unless it is missing or already cancelled. */
    @JvmStatic
    fun ensureScopeIsCancelled(scope: CoroutineScope?, cause: CancellationException) {
        // A second call finds isActive false and keeps the first cause.
        if (scope != null && scope.isActive) scope.cancel(cause)
    }
}
