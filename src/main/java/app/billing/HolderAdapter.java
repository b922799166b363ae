/*
 * Creates the RootItem lazily under the adapter's own lock, so concurrent callers all get the same
 * instance.
 */
package app.billing;

/** The list adapter of a host; it serves the root expandable item, created on first use. */
public class HolderAdapter {
    public final ViewHolder host;
    private RootItem rootItem;

    public HolderAdapter(ViewHolder host) {
        this.host = host;
    }

    public synchronized RootItem getRootItem() {
        if (rootItem == null) rootItem = new RootItem(host);
        return rootItem;
    }
}
