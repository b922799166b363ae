/*
 * Forwards each get to the wrapped source and caches nothing, so every call sees the source's
 * current value.
 */
package app.billing;

/** Serves what its artwork source supplies. */
public final class ArtworkSourceSupplier<T> implements ValueSupplier<T> {
    public final ValueSupplier<T> source;

    public ArtworkSourceSupplier(ValueSupplier<T> source) {
        this.source = source;
    }

    @Override
    public T get() {
        return source.get();
    }
}
