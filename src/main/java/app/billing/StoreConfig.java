package app.billing;

/**
 * Configuration of a page store.
 */
public interface StoreConfig {
}
