package app.billing;

/**
 * Holds the views of one item, made by a page loader for that item.
 */
public interface ItemHolder {
}
