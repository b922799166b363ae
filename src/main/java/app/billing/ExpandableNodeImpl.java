/*
 * Immutable row that ties a ViewHolder to its ExpandableData. getData always returns the same
 * instance passed in.
 */
package app.billing;

/** The row the item factory builds for one ExpandableData. */
public class ExpandableNodeImpl implements ExpandableNode {
    public final ViewHolder host;
    private final ExpandableData data;

    public ExpandableNodeImpl(ViewHolder host, ExpandableData data) {
        this.host = host;
        this.data = data;
    }

    @Override
    public ExpandableData getData() {
        return data;
    }
}
