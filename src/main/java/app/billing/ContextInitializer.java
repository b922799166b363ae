/*
 * Single-method hook that receives an Android Context to set itself up.
 */
package app.billing;

import android.content.Context;

public interface ContextInitializer {
    void initialize(final Context context);
}
