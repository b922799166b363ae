package app.billing;

/**
 * An item of a page store that is not loaded yet.
 */
public interface PendingItem {
}
