/*
 * Immutable pairing of an ItemKey with the title shown for it.
 */
package app.billing;

/** An entry of a page, named by its key and shown with its title. */
public class Item {
    public final ItemKey key;
    public final CharSequence title;

    public Item(ItemKey key, CharSequence title) {
        this.key = key;
        this.title = title;
    }
}
