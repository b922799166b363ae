package app.billing;

import android.os.Build;
import android.view.ViewGroup;

public class LayoutSuppressor {
    /**
     * Set to false after the first NoSuchMethodError, and nothing here resets it, so later pre-Q
     * calls skip the attempt.
     */
    public static boolean suppressLayoutSupported = true;
    public static void setSuppressLayout(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            group.suppressLayout(suppress);
        } else if (suppressLayoutSupported) {
            // Older platforms may lack the method; stop trying once it is found missing.
            try {
                group.suppressLayout(suppress);
            } catch (final NoSuchMethodError e) {
                suppressLayoutSupported = false;
            }
        }
    }
}
