package app.billing;

/**
 * Describes a page to create.
 */
public interface PageSpec {
}
