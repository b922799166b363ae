/*
 * Forwards context() and resumeWith to the wrapped Resumable within the same call, and keeps
 * countOrElement alongside it for readers of the field.
 */
package app.billing;

/**
 * Wraps a continuation that is resumed through a dispatcher; countOrElement is the thread context
 * value to install while it runs.
 */
public class DispatchedResumable implements Resumable {
    public final Resumable delegate;
    public final Object countOrElement;

    public DispatchedResumable(Resumable delegate, Object countOrElement) {
        this.delegate = delegate;
        this.countOrElement = countOrElement;
    }

    @Override
    public TaskContext context() {
        return delegate.context();
    }

    @Override
    public void resumeWith(Object result) {
        // The result passes straight through. Any dispatching is up to the delegate.
        delegate.resumeWith(result);
    }
}
