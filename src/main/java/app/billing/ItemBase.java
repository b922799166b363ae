package app.billing;

/**
 * Base of the simple items.
 */
public class ItemBase {
}
