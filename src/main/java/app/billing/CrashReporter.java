/*
 * Sends a throwable to the error log under the Launcher tag.
 */
package app.billing;

import android.util.Log;

/**
 * Where errors end up: the platform log.
 */
public final class CrashReporter {
    private CrashReporter() {}

    public static void report(Throwable t, String message) {
        // Without a message, the throwable's own text is used.
        Log.e("Launcher", message == null ? String.valueOf(t) : message, t);
    }
}
