package app.billing;

/**
 * A section of a page store.
 */
public interface Section {
}
