/*
 * Static helper with no instances that forwards to ContextCompat.getSystemService, so callers ask
 * for a service by class instead of by name string.
 */
package app.billing;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Looks up a system service by its class; null when the platform does not offer it.
 */
public final class ServiceLocator {
    private ServiceLocator() {}

    public static <T> T getService(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }
}
