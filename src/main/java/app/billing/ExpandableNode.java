/*
 * Adds access to the ExpandableData a row was built from.
 */
package app.billing;

/** A row built from ExpandableData, which the item factory can rebuild. */
public interface ExpandableNode extends ExpandableRow {
    ExpandableData getData();
}
