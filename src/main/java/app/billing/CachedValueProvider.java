/*
 * Wraps an ArtworkSource in an ArtworkSourceSupplier, passes that through ValueSuppliers.memoize,
 * and exposes the result as a shared singleton.
 */
package app.billing;

public final class CachedValueProvider implements ValueSupplier {

    public static final CachedValueProvider INSTANCE = new CachedValueProvider();

    public final ValueSupplier<Snapshot> delegate;

    public CachedValueProvider() {
        ArtworkSource provider = new ArtworkSource();
        ArtworkSourceSupplier supplier = new ArtworkSourceSupplier<>(provider);
        delegate = ValueSuppliers.memoize(supplier);
    }

    @Override
    public final Object get() {
        // Every call goes through the one memoized delegate built in the constructor.
        return delegate.get();
    }
}
