/*
 * Override at least one method; if neither is overridden, the defaults call each other until the
 * stack overflows.
 */
package app.billing;

/** Hands out a value; implementations answer either get() or getValue(), each reaching the other. */
public interface ValueSupplier<T> {
    default T get() {
        return getValue();
    }

    default T getValue() {
        return get();
    }
}
