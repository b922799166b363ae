/*
 * Holds at most one saved context and value. restoreThreadContext puts the value back through
 * ThreadContexts and forgets both, and clearThreadContext forgets them without restoring.
 */
package app.billing;

/**
 * A continuation started undispatched: it keeps the thread context to restore itself when it
 * completes, instead of the caller restoring it.
 */
public abstract class UndispatchedCompletion implements Resumable {
    /**
     * Null whenever nothing is saved; both methods test exactly this.
     */
    private TaskContext savedContext;
    private Object savedValue;

    public void saveThreadContext(TaskContext context, Object oldValue) {
        savedContext = context;
        savedValue = oldValue;
    }

    /** True when nothing was saved, so the caller must restore the context itself. */
    public boolean clearThreadContext() {
        // Read before clearing, so the result describes the state on entry.
        boolean nothingSaved = savedContext == null;
        savedContext = null;
        savedValue = null;
        return nothingSaved;
    }

    /** Restores the saved context, if any; called on completion. */
    protected void restoreThreadContext() {
        if (savedContext != null) {
            ThreadContexts.restore(savedContext, savedValue);
            // Clearing after restoring makes a second call do nothing, so the value is never put
            // back twice.
            clearThreadContext();
        }
    }
}
