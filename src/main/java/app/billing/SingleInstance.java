package app.billing;

/** Wraps a provider so that it is asked once and its one result is served after that. */
public final class SingleInstance<T> implements InstanceProvider<T> {
    private final InstanceProvider<T> delegate;
    private volatile boolean created;
    private T instance;

    private SingleInstance(InstanceProvider<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> InstanceProvider<T> wrap(InstanceProvider<T> provider) {
        return provider instanceof SingleInstance ? provider : new SingleInstance<>(provider);
    }

    @Override
    public T get() {
        if (!created) {
            synchronized (this) {
                if (!created) {
                    instance = delegate.get();
                    created = true;
                }
            }
        }
        return instance;
    }
}
