/*
 * Holds a fixed content-provider URI, parsed once when the class loads.
 */
package app.billing;

import android.net.Uri;

public final class MuzeiArtwork {
    public static final Uri artworkUri = Uri.parse("content://com.google.android.apps.muzei/artwork");
}
