/*
 * Immutable holder of one Uri, set by the constructor and never changed.
 */
package app.billing;

import android.net.Uri;

/** The artwork as taken at one moment: where it is read from. */
public final class Snapshot {
    public final Uri uri;

    public Snapshot(Uri uri) {
        this.uri = uri;
    }
}
