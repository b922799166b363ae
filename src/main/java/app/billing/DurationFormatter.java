/*
 * Single-method contract that turns a millisecond count into display text, given a Context.
 */
package app.billing;

import android.content.Context;

public interface DurationFormatter {
    String formatDuration(Context context, long millis);
}
