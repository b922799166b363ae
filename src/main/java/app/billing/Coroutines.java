/*
 * Holds the shared default number parser and a helper that hands a thread context to an
 * undispatched completion.
 */
package app.billing;

public final class Coroutines {
    private Coroutines() {}

    /** The parser for scaled numbers used by the request builders. */
    public static final Filter DEFAULT = new DefaultStrategy();

    /**
     * When the continuation is an undispatched completion, it takes over restoring oldValue and is
     * returned; otherwise null.
     */
    public static UndispatchedCompletion updateUndispatchedCompletion(Resumable continuation, TaskContext context, Object oldValue) {
        // Only that type records the context and oldValue; for any other continuation nothing is
        // saved, and null tells the caller so.
        if (continuation instanceof UndispatchedCompletion) {
            UndispatchedCompletion completion = (UndispatchedCompletion) continuation;
            completion.saveThreadContext(context, oldValue);
            return completion;
        }
        return null;
    }
}
