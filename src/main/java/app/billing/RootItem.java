/*
 * The single root of the expandable items. Every RootItem uses the one shared KEY instance.
 */
package app.billing;

/** The top expandable item that the adapter serves; parent of the others. */
public final class RootItem extends ExpandableItem {
    public static final ItemKey KEY = new ItemKey("root");

    public RootItem(ViewHolder holder) {
        super(holder, KEY, null, true, null);
    }
}
