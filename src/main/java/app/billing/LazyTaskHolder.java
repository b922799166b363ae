/*
 * Exposes LazyTask instances through the shared INSTANCE. A TaskFactory is adapted by
 * FactoryAdapter and wrapped with SingleInstance.wrap. get returns what that wrapper yields, cast
 * to LazyTask.
 */
package app.billing;

public final class LazyTaskHolder implements InstanceProvider {
    public static final LazyTaskHolder INSTANCE = new LazyTaskHolder();
    public final InstanceProvider<LazyTask> delegate;

    public LazyTaskHolder() {
        TaskFactory factory = new TaskFactory();
        FactoryAdapter wrapper = new FactoryAdapter<>(factory);
        delegate = SingleInstance.wrap(wrapper);
    }

    @Override
    public final Object get() {
        return (LazyTask) delegate.get();
    }
}
