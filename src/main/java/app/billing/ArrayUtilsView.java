/*
 * Presents an array as a fixed-size collection whose size is the array length.
 */
package app.billing;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A read-only collection over an array; isVarargs says the array belongs to the caller alone, so
 * toArray may hand it out without a copy.
 */
public final class ArrayUtilsView extends AbstractCollection<Object> {
    private final Object[] values;
    private final boolean isVarargs;

    public ArrayUtilsView(Object[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public Iterator<Object> iterator() {
        // Arrays.asList's iterator does not support remove, so the view cannot change the array.
        return Arrays.asList(values).iterator();
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Object[] toArray() {
        // Any other array, such as a String[], is copied into a new Object[], so callers can store
        // any object in the result.
        return isVarargs && values.getClass() == Object[].class ? values : Arrays.copyOf(values, values.length, Object[].class);
    }
}
