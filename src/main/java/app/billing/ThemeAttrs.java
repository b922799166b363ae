/*
 * Reads attribute values from a Context's theme. find resolves the attribute, and requireInt
 * builds on it, failing with a message naming the component and attribute.
 */
package app.billing;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttrs {
    private ThemeAttrs() {}

    /** The theme's value for attr, or null when the theme does not define it. */
    public static TypedValue find(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows references to another attribute, so value holds the resolved value
        // rather than the reference.
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /** The theme's value for attr; a missing one throws, naming the component that needs it. */
    public static int requireInt(Context context, int attr, String component) {
        TypedValue value = find(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme.",
                    component, context.getResources().getResourceName(attr)));
        }
        // Returns the raw int data whatever the value's type, so the caller must know how to read
        // it.
        return value.data;
    }
}
