/*
 * A read-only view of one value of type T through getValue.
 */
package app.billing;

/**
 * A state that holds one value.
 */
public interface State<T> {
    T getValue();
}
