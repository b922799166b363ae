/*
 * Caches a provider's result in a Kotlin lazy, so the delegate's get runs until it first returns
 * and never again.
 */
package app.billing;

/** Wraps a provider so that it is asked once and its one result is served after that. */
public final class SingleInstance<T> implements InstanceProvider<T> {
    private final kotlin.Lazy<T> instance;

    private SingleInstance(InstanceProvider<T> delegate) {
        this.instance = kotlin.LazyKt.lazy(delegate::get);
    }

    public static <T> InstanceProvider<T> wrap(InstanceProvider<T> provider) {
        // An already wrapped provider comes back unchanged, so wrapping twice never adds a second
        // layer.
        return provider instanceof SingleInstance ? provider : new SingleInstance<>(provider);
    }

    @Override
    public T get() {
        return instance.getValue();
    }
}
