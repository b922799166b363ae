package app.billing;

/**
 * Key of a pending item.
 */
public interface PendingItemKey {
}
