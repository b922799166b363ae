package app.billing;

/** A row of an expandable item's list. */
public interface ExpandableRow {
}
