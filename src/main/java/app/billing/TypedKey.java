/*
 * An immutable pairing of a name with a default of type T; nothing here checks either for null.
 */
package app.billing;

/** A named key whose values have type T, with the value used while none is set. */
public final class TypedKey<T> {
    public final String name;
    public final T defaultValue;

    public TypedKey(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
