/*
 * Immutable name/value pair of strings, fixed at construction, with nothing checking either value.
 */
package app.billing;

/** One custom dimension: its name and value. */
public final class DimensionEntry {
    public final String name;
    public final String value;

    public DimensionEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
