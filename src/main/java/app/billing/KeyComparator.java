/*
 * Comparator whose two arguments differ in kind. The first is an element, whose key the selector
 * extracts. The second is already a key. LauncherUtils.compareNullable decides the order.
 */
package app.billing;

import java.util.Comparator;

/**
 * Compares an element's key, taken by the selector, with a key; nulls first.
 */
public class KeyComparator implements Comparator<Object> {
    private final Callback1 selector;

    public KeyComparator(Callback1 selector) {
        this.selector = selector;
    }

    @Override
    public int compare(Object element, Object key) {
        // The raw casts fail with ClassCastException when either the selected key or the given key
        // is not Comparable.
        return LauncherUtils.compareNullable((Comparable) selector.invoke(element), (Comparable) key);
    }
}
