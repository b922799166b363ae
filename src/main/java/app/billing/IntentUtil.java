/*
 * Static helper that sets launch flags and source bounds on an intent before it is started.
 */
package app.billing;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

public final class IntentUtil {
    private IntentUtil() {}

    /**
     * Readies an intent started from a view: it always opens in a new task, with newDocument also
     * as its own entry in recents (bit 1 of mask resets newDocument to false), and the view's
     * screen bounds become the source bounds.
     */
    public static void prepareIntent(Intent intent, boolean newDocument, int mask, View view) {
        // Mask bit 1 overrides the argument. Example: mask 1 with newDocument true adds only
        // FLAG_ACTIVITY_NEW_TASK.
        if ((mask & 1) != 0) {
            newDocument = false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (newDocument) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        if (view != null) {
            int[] location = new int[2];
            // Screen coordinates, so the bounds reflect where the view sits on the display, not
            // within its parent.
            view.getLocationOnScreen(location);
            // Example: a view at (100, 200) sized 50 by 40 gives Rect(100, 200, 150, 240). With a
            // null view, the intent's source bounds are left untouched.
            intent.setSourceBounds(new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight()));
        }
    }
}
