package app.billing;

/**
 * Told when a loaded page has been handled.
 */
public interface CompletionCallback {
}
