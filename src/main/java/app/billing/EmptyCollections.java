/*
 * Holds one shared, immutable empty List. Adding to it throws UnsupportedOperationException.
 */
package app.billing;

import java.util.Collections;
import java.util.List;

public final class EmptyCollections {
    private EmptyCollections() {}

    @SuppressWarnings("rawtypes")
    public static final List LIST = Collections.emptyList();
}
