package app.billing;

/**
 * One page of a page store.
 */
public interface Page {
}
