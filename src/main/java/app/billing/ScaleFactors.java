/*
 * Reads density from the system resources, so 1 dp is 2 px at a density of 2.0.
 */
package app.billing;

import android.content.res.Resources;

public final class ScaleFactors {
    private ScaleFactors() {}

    /** Pixels per dp of the device's screen. */
    public static float defaultFactor() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
