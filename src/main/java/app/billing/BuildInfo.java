/*
 * Reads the running API level once, at class load, into flags that callers check before using
 * newer platform calls.
 */
package app.billing;

import android.os.Build;

public final class BuildInfo {
    private BuildInfo() {}

    /** Configuration.getLocales exists from API 24. */
    public static final boolean hasLocaleList = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    /** PackageInfo.getLongVersionCode exists from API 28. */
    public static final boolean hasLongVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
}
