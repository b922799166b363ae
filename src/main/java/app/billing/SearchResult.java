/*
 * Holds a raw untyped list together with an int kind code; both are set once and never changed.
 */
package app.billing;

import java.util.List;

/**
 * Values read from JSON; kind says which parser read them (0 colors, 1 whole numbers, 2 scaled
 * numbers).
 */
public class SearchResult {
    public final List values;
    public final int kind;

    public SearchResult(List values, int kind) {
        this.values = values;
        this.kind = kind;
    }
}
