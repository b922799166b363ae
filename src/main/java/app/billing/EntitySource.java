package app.billing;

/**
 * Source of the stored entities a page store opens with.
 */
public interface EntitySource {
}
