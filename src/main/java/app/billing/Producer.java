package app.billing;

/**
 * A function whose result is of type R.
 */
public interface Producer<R> {
}
