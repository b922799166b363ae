package app.billing;

/**
 * Action run by a page store's query with its callback P, giving R.
 */
public interface StoreAction<P, R> {
}
