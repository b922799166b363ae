/*
 * Wraps the remote binder and hands it back unchanged from asBinder. It makes no calls of its own.
 */
package app.billing;

import android.os.IBinder;

/**
 * Reaches a review service in another process through its binder.
 */
public class ReviewServiceProxy implements ReviewService {
    private final IBinder remote;

    public ReviewServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
