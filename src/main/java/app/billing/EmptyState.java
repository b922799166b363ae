/*
 * State whose getValue always returns the constructor's value, which may be null and never
 * changes.
 */
package app.billing;

/**
 * A state fixed at its starting value.
 */
public final class EmptyState<T> implements State<T> {
    private final T value;

    public EmptyState(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }
}
