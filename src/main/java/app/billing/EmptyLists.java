/*
 * Holds one raw, immutable empty List shared by every caller. Nothing can modify it.
 */
package app.billing;

import java.util.Collections;
import java.util.List;

public final class EmptyLists {
    private EmptyLists() {}

    public static final List EMPTY = Collections.emptyList();
}
