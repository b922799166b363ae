package app.billing;

/** The positions that one update of the expandable data changed, handed to the manager's listeners. */
public final class ChangeSet {
}
