/*
 * Single-method supplier contract. Whether get returns a new or a shared T is up to the
 * implementation.
 */
package app.billing;

public interface InstanceProvider<T> {
    T get();
}
