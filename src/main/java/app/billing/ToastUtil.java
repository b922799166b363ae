/*
 * Shows a string-resource toast through Toast.makeText, which needs a thread with a Looper,
 * normally the main thread.
 */
package app.billing;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {}

    /**
     * Shows the string resource as a toast; duration is Toast's LENGTH_SHORT (0) or LENGTH_LONG.
     */
    public static void show(Context context, int messageRes, Context host, int duration) {
        Toast.makeText(context, messageRes, duration).show();
    }
}
