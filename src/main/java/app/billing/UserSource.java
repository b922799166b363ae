package app.billing;

/**
 * Source of the users a page store opens with.
 */
public interface UserSource {
}
