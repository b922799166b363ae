/*
 * Writes messages at warning level, tagged "Launcher", through one shared instance.
 */
package app.billing;

import android.util.Log;

/**
 * The app's debug log.
 */
public final class AppLog {
    public static final AppLog instance = new AppLog();

    public void write(String message) {
        Log.w("Launcher", message);
    }
}
