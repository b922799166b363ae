/*
 * Copies any Iterable into a new ArrayList that the caller may change freely.
 */
package app.billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {}

    public static List toMutableList(Iterable iterable) {
        // A Collection is copied in one step; other iterables are walked element by element.
        if (iterable instanceof Collection) {
            return new ArrayList<>((Collection) iterable);
        }
        ArrayList list = new ArrayList<>();
        for (Object element : iterable) {
            list.add(element);
        }
        return list;
    }
}
