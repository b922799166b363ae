/*
 * Asks for the components of a container, and wraps a binder as a service object.
 */
package app.billing;

import android.os.IBinder;

/**
 * Service glue: components for a container and the review-service binder.
 */
public interface Registrar {
    Object getComponents(ComponentContainer container);

    Object asInterface(IBinder binder);
}
