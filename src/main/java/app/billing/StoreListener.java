package app.billing;

/**
 * Listener told about changes of a page store.
 */
public interface StoreListener {
}
