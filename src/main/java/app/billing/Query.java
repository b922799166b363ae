/*
 * Collects warnings in order as a read goes on. The list starts empty and is public.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * What one read of values leaves behind besides the values: the warnings about skipped tokens.
 */
public class Query {
    public final List<String> warnings = new ArrayList<>();
}
