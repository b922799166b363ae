/*
 * Mutable setting. getValue falls back to the default while value is null, so setting null
 * restores the default.
 */
package app.billing;

/**
 * A setting with a default, used until a value is set.
 */
public class Flag<T> {
    private final T defaultValue;
    private T value;

    public Flag(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T getValue() {
        return value != null ? value : defaultValue;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
