/*
 * Holds one raw, untyped list of values, set once by the constructor.
 */
package app.billing;

import java.util.List;

/**
 * Scaled values read from JSON.
 */
public class SearchRequest {
    public final List values;

    public SearchRequest(List values) {
        this.values = values;
    }
}
