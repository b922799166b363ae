/*
 * A memoized supplier creates the single FlagHolder bound to ProductKeys.key on first use. value
 * is volatile, so a write on one thread becomes visible to readers on other threads.
 */
package app.billing;

/** Holds the product flag's value; currentValue() gives the key's default until one is set. */
public final class FlagHolder {
    public static final ValueSupplier<FlagHolder> supplier = ValueSuppliers.memoize(
            new ValueSupplier<FlagHolder>() {
                @Override
                public FlagHolder get() {
                    return new FlagHolder(ProductKeys.key);
                }
            });

    public final TypedKey<Long> key;
    public volatile Long value;

    public FlagHolder(TypedKey<Long> key) {
        this.key = key;
    }

    public Long currentValue() {
        // The field is read into a local once, so the null check and the return see the same value
        // even if another thread writes in between.
        Long current = value;
        return current != null ? current : key.defaultValue;
    }
}
