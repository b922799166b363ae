/*
 * Static adapters onto LauncherUtils. onError logs with a final argument of 0, and report passes
 * the throwable, context, format and mask on to showErrorAndReport.
 */
package app.billing;

import android.content.Context;

/**
 * Reaches LauncherUtils' error writers under the names its callers use.
 */
public final class ErrorReporter {
    private ErrorReporter() {}

    public static void onError(Throwable t, String format) {
        LauncherUtils.logError(t, format, 0);
    }

    public static void report(Context context, int messageRes, Context host, int mask, Throwable t, String format) {
        LauncherUtils.showErrorAndReport(t, context, format, mask);
    }
}
