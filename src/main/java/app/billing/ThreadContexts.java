/*
 * Swaps a value into a TaskContext's thread-local and puts the old one back; restore must be given
 * exactly what update returned.
 */
package app.billing;

public final class ThreadContexts {
    private ThreadContexts() {}

    /** Returned by update when the context has no thread value to install. */
    public static final Object noUpdate = new Object();

    /** Installs value in the context's thread-local and returns the one it replaced. */
    public static Object update(TaskContext context, Object value) {
        if (context == null || context.threadValue == null) {
            // A unique sentinel rather than null, because null may be a real previous value that
            // restore has to put back.
            return noUpdate;
        }
        Object old = context.threadValue.get();
        context.threadValue.set(value);
        return old;
    }

    public static void restore(TaskContext context, Object oldValue) {
        // Skipping on noUpdate makes restore do nothing when update did nothing.
        if (oldValue != noUpdate && context != null && context.threadValue != null) {
            context.threadValue.set(oldValue);
        }
    }
}
