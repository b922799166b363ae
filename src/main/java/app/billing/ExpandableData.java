/*
 * Immutable pairing of a PackageUser and a Target, both fixed at construction.
 */
package app.billing;

/** The data of one row: the app's package user and the target it opens. */
public class ExpandableData {
    public final PackageUser user;
    public final Target target;

    public ExpandableData(PackageUser user, Target target) {
        this.user = user;
        this.target = target;
    }
}
