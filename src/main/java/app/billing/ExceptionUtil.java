/*
 * Builds the exception through the kotlinx.coroutines CancellationException factory, so both the
 * message and the cause are kept.
 */
package app.billing;

import java.util.concurrent.CancellationException;

public final class ExceptionUtil {
    private ExceptionUtil() {}

    /** A CancellationException with the given message and cause. */
    public static CancellationException create(String message, Throwable cause) {
        return kotlinx.coroutines.ExceptionsKt.CancellationException(message, cause);
    }
}
