/*
 * Zero-argument function contract that returns an R.
 */
package app.billing;

public interface Invokable<R> {
    R invoke();
}
