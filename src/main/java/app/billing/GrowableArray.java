/*
 * Abstract growable storage. toArray returns Object because T is itself an array type.
 */
package app.billing;

/**
 * An array that grows as needed; T is the array type.
 */
public abstract class GrowableArray<T> {
    /** A copy of the filled part. */
    public abstract Object toArray();

    public abstract int size();

    public abstract void ensureCapacity(int minCapacity);
}
