/*
 * Sums elevations up the view tree; the loop ends at the first parent that is not a View, such as
 * the window's root parent or null. A view at 2 inside a parent at 4 gives 6.
 */
package app.billing;

import android.view.View;
import android.view.ViewParent;

public final class ViewUtils {
    private ViewUtils() {}

    /** The view's elevation plus that of every parent view. */
    public static float getElevation(View view) {
        float elevation = view.getElevation();
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            elevation += ((View) parent).getElevation();
        }
        return elevation;
    }
}
