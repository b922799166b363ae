package app.billing;

/**
 * Source of the items a page loader shows.
 */
public interface ItemRepository {
}
