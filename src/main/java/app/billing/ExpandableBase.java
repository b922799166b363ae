/*
 * Abstract base holding a flags array and an expanded switch that starts from the constructor's
 * default.
 */
package app.billing;

/** State shared by expandable list entries: their flags and whether they are expanded. */
public abstract class ExpandableBase {
    /**
     * The caller's array is kept, not copied, so later writes by the caller show through here.
     */
    public final int[] flags;
    public boolean expanded;

    protected ExpandableBase(int[] flags, boolean defaultExpanded) {
        this.flags = flags;
        this.expanded = defaultExpanded;
    }

    /** Called when the data behind the entry changed. */
    public abstract void onDataChanged();
}
