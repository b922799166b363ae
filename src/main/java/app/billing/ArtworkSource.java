/*
 * Each call reads MuzeiArtwork.artworkUri anew, so snapshots follow changes to it.
 */
package app.billing;

/** Takes a new snapshot of Muzei's current artwork on each call. */
public final class ArtworkSource implements ValueSupplier<Snapshot> {
    @Override
    public Snapshot get() {
        return new Snapshot(MuzeiArtwork.artworkUri);
    }
}
