/*
 * Owns one fixed context, a parentless SupervisorJob on the Default dispatcher, so cancelling that
 * job stops every task while one task's failure leaves the others running.
 */
package app.billing;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * A scope of its own for one owner's tasks; a failing task does not cancel the others.
 */
public final class TaskScope implements CoroutineScope {
    private final CoroutineContext context =
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault());

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
