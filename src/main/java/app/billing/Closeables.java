/*
 * Closes a resource that may be null; null is ignored.
 */
package app.billing;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    private Closeables() {}

    /** Closes; with a cause, a failure to close is added to it as suppressed instead of thrown. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            // With no cause, a close failure is rethrown, and a checked exception is first wrapped
            // in RuntimeException.
            if (cause == null) {
                if (t instanceof RuntimeException) throw (RuntimeException) t;
                if (t instanceof Error) throw (Error) t;
                throw new RuntimeException(t);
            }
            // With a cause, the caller's failure stays the one that propagates, and it carries
            // this one.
            cause.addSuppressed(t);
        }
    }
}
