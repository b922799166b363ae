/*
 * One static call that forwards all six arguments, unchanged and in the same order, to
 * ErrorReporter.report.
 */
package app.billing;

import android.content.Context;

/**
 * Another name for {@link ErrorReporter#report}.
 */
public final class ErrorUtil {
    private ErrorUtil() {}

    public static void showError(Context context, int messageRes, Context host, int mask, Throwable t, String format) {
        ErrorReporter.report(context, messageRes, host, mask, t, format);
    }
}
