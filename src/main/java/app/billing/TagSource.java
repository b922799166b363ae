package app.billing;

/**
 * Source of the tags a page store opens with.
 */
public interface TagSource {
}
