/*
 * Writes to the platform log under a fixed tag; logger is the shared one tagged AssetPackManager.
 */
package app.billing;

import android.util.Log;

public final class AssetLogger {
    public static final AssetLogger logger = new AssetLogger("AssetPackManager");

    private final String tag;

    public AssetLogger(String tag) {
        this.tag = tag;
    }

    /** Logs at priority (a Log level) the message formatted with args. */
    public int log(int priority, String format, Object[] args) {
        // Formats only when args is non-empty, so a lone '%' in a message without arguments prints
        // as it is.
        return Log.println(priority, tag, args.length > 0 ? String.format(format, args) : format);
    }
}
