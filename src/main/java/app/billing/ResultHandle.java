package app.billing;

/**
 * Listener handle through which a result of type TResult is delivered.
 */
public interface ResultHandle<TResult> {
}
