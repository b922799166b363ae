/*
 * Delegates get to the wrapped provider on every call and caches nothing, so any reuse depends on
 * that provider.
 */
package app.billing;

/** Hands a factory's products out as an InstanceProvider. */
public final class FactoryAdapter<T> implements InstanceProvider<T> {
    public final InstanceProvider<T> factory;

    public FactoryAdapter(InstanceProvider<T> factory) {
        this.factory = factory;
    }

    @Override
    public T get() {
        return factory.get();
    }
}
