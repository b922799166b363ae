/*
 * Unlike SingleInstance, each get returns a distinct new LazyTask.
 */
package app.billing;

/** Creates a new LazyTask on each call. */
public final class TaskFactory implements InstanceProvider<LazyTask> {
    @Override
    public LazyTask get() {
        return new LazyTask();
    }
}
