/*
 * Marker types: neither Indicator nor its nested Listener declares any methods.
 */
package app.billing;

/** An indicator shown for the selected list; its listeners are published through ExpandableState. */
public interface Indicator {
    interface Listener {
    }
}
