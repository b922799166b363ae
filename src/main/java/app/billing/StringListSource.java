/*
 * Holds one string list; the reference is final, but the list is stored as given, not copied.
 */
package app.billing;

import java.util.List;

/**
 * A list of strings to be read with StringListIterator.
 */
public class StringListSource {
    public final List<String> list;

    public StringListSource(List<String> list) {
        this.list = list;
    }
}
